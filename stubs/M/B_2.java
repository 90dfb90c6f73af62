/*
 * Stand-in for androidx.core's ViewCompat as the app names it: l is
 * setOnApplyWindowInsetsListener, which installs a framework listener that wraps the insets for the
 * compat listener and hands its answer back to the framework.
 */
package M;

import android.view.View;

public final class B_2 {
    private B_2() {
    }

    public static void l(View view, o_2 listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            h0_2 result = listener.h(v, new h0_2(insets));
            return result == null ? null : result.a;
        });
    }
}
