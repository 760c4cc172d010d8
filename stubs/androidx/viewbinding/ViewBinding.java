package androidx.viewbinding;

import android.view.View;

/**
 * Replacement for the view binding library (not served here): a binding hands out its root view.
 */
public interface ViewBinding {
    View getRoot();
}
