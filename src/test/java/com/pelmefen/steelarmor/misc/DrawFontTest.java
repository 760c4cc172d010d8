/*
 * Draws text with the small font into a blank bitmap and reads the ink back, to check word
 * wrapping against a box width. At six units a character, a 48-wide box holds eight characters,
 * and the tests test the line count and rightmost inked column from drawn() against those widths.
 */
package com.pelmefen.steelarmor.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawFontTest {
    /**
     * The font comes from a ResourcesManager built on a plain Robolectric activity, with null as
     * its second argument.
     */
    private final DrawFont font = new ResourcesManager(Robolectric.buildActivity(Activity.class).setup().get(), null).smallFont;

    /** Rows of 10 pixels (the small font's height) that hold any ink, and the rightmost inked x. */
    private int[] drawn(String text, int boxW) {
        // The 120x40 bitmap has room for four 10-pixel lines and for 20 characters at six units
        // each.
        Bitmap bitmap = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        font.textOut(new Canvas(bitmap), 0, 0, text, 0, boxW, DrawFont.ALIGN_LEFT);
        int lines = 0, right = -1;
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                if (bitmap.getPixel(x, y) != 0) {
                    // Ink at y 13 gives 13 / 10 + 1 = 2 lines, so the count is the lowest line
                    // that holds ink.
                    lines = Math.max(lines, y / 10 + 1);
                    right = Math.max(right, x);
                }
        return new int[]{lines, right};
    }

    @Test
    public void textWrapsAtWordsToTheBoxAndAtLineBreaks() {
        // Six units a character: "ONE TWO THREE" is 78 wide on one line.
        int[] oneLine = drawn("ONE TWO THREE", 0);
        assertEquals(1, oneLine[0]);
        // The last character starts at 12 × 6 = 72, so ink past 72 shows that THREE stayed on the
        // first line.
        assertTrue(oneLine[1] > 72);

        int[] wrapped = drawn("ONE TWO THREE", 48);
        assertEquals(2, wrapped[0]);
        // Ink that stays left of 48 shows that no wrapped line ran past the box.
        assertTrue(wrapped[1] < 48);

        // With a box width of 0 nothing wraps by width, yet the newline still starts a second
        // line.
        assertEquals(2, drawn("ONE\nTWO", 0)[0]);
    }

    @Test
    public void aWordWiderThanTheBoxGoesOnTheNextLineWhole() {
        // "ABCDEFGHIJKL" is 72 wide: it moves under "ONE" and is not split.
        int[] drawn = drawn("ONE ABCDEFGHIJKL", 48);
        assertEquals(2, drawn[0]);
        // Ink past 66 means all twelve characters sit together on the second line instead of being
        // broken at the box edge.
        assertTrue(drawn[1] > 66);

        int[] measured = font.getPossibleShowedLength("ONE ABCDEFGHIJKL", 0, 48, 100);
        assertEquals(10, measured[0]);
        // 16 matches the character count of "ONE ABCDEFGHIJKL".
        assertEquals(16, measured[1]);
    }
}
