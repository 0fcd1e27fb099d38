package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * View lookups used by the generated view bindings. Each finds the view with the given id below
 * the root, or returns null, through androidx.viewbinding.ViewBindings.findChildViewById.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T find(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
