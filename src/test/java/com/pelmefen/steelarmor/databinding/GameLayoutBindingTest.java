/*
 * Inflates the game layout binding on its own, with no activity, and checks that its root is the
 * layout view and that its gameView field is the same view found by id under that root.
 */
package com.pelmefen.steelarmor.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import com.pelmefen.steelarmor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameLayoutBindingTest {

    @Test
    public void inflateGivesTheGameViewAndTheRootLayout() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        GameLayoutBinding binding = GameLayoutBinding.inflate(inflater);

        assertEquals(R.id.layout, binding.getRoot().getId());
        // The binding's layout field and its root must be the same object, since the root itself
        // carries the layout id.
        assertSame(binding.getRoot(), binding.layout);
        assertEquals(R.id.gameView, binding.gameView.getId());
        assertSame(binding.gameView, binding.getRoot().findViewById(R.id.gameView));
    }
}
