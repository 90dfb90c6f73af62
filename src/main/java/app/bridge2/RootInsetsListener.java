/*
 * The root layout's window insets listener (kind 28). Pads the view by the system bars' and the
 * display cutout's insets so its content keeps clear of them, and returns the insets unconsumed.
 */
package app.bridge2;

import android.graphics.Insets;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

public final class RootInsetsListener implements M.o_2 {
    public final int kind;

    public RootInsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public M.h0_2 h(View view, M.h0_2 insets) {
        WindowInsets w = insets.a;
        int left;
        int top;
        int right;
        int bottom;
        if (Build.VERSION.SDK_INT >= 30) {
            Insets bars = w.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
            left = bars.left;
            top = bars.top;
            right = bars.right;
            bottom = bars.bottom;
        } else {
            left = w.getSystemWindowInsetLeft();
            top = w.getSystemWindowInsetTop();
            right = w.getSystemWindowInsetRight();
            bottom = w.getSystemWindowInsetBottom();
            DisplayCutout cutout = Build.VERSION.SDK_INT >= 28 ? w.getDisplayCutout() : null;
            if (cutout != null) {
                left = Math.max(left, cutout.getSafeInsetLeft());
                top = Math.max(top, cutout.getSafeInsetTop());
                right = Math.max(right, cutout.getSafeInsetRight());
                bottom = Math.max(bottom, cutout.getSafeInsetBottom());
            }
        }
        view.setPadding(left, top, right, bottom);
        return insets;
    }
}
