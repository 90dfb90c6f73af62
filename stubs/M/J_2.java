/*
 * Stand-in for androidx.core's ViewCompat statics as the app names them: a is the view
 * property animator map, m sets a view's accessibility pane title.
 */
package M;

import android.os.Build;
import android.view.View;

import java.util.WeakHashMap;

public final class J_2 {
    public static final WeakHashMap a = new WeakHashMap();

    private J_2() {
    }

    /** Pane titles exist in the framework from SDK 28; below that the title is dropped. */
    public static void m(View view, CharSequence title) {
        if (Build.VERSION.SDK_INT >= 28) {
            view.setAccessibilityPaneTitle(title);
        }
    }
}
