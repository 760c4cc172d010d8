package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Replacement for the view binding library (not served here): looks a view up by id among the
 * descendants of the given view's children.
 */
public class ViewBindings {
    private ViewBindings() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup))
            return null;
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null)
                return (T) view;
        }
        return null;
    }
}
