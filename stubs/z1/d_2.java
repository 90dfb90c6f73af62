/*
 * Stand-in for Material's BottomSheetDialog.EdgeToEdgeCallback as the app names it: built
 * from the sheet and the insets, e gives it the dialog's window. On each state change it pads the
 * sheet's top by what of the status bar it covers, and removes that padding once it sits lower.
 */
package z1;

import android.view.View;
import android.view.Window;

public final class d_2 extends a_2 {
    public final View sheet;
    public final M.h0_2 insets;
    public Window window;

    public d_2(View sheet, M.h0_2 insets) {
        this.sheet = sheet;
        this.insets = insets;
    }

    public void e(Window window) {
        this.window = window;
    }

    @Override
    public void a(View view, int state) {
        int insetTop = insets == null ? 0 : insets.a.getSystemWindowInsetTop();
        int top = view.getTop();
        if (top < insetTop) {
            view.setPadding(view.getPaddingLeft(), insetTop - top, view.getPaddingRight(), view.getPaddingBottom());
        } else if (top != 0) {
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
