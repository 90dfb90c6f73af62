/*
 * Stand-in for Material's BottomSheetBehavior as the app names it: W is the list of
 * callbacks, H sets the state (3 expanded, 4 collapsed, 5 hidden) without animation: a hidden sheet
 * is moved down by its height, any other state shows it, and every callback hears of the change.
 */
package z1;

import android.view.View;

import java.util.ArrayList;

public final class c_2 {
    public final ArrayList<a_2> W = new ArrayList<>();
    public final View sheet;
    public int state = 4;

    public c_2(View sheet) {
        this.sheet = sheet;
    }

    public void H(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        sheet.setTranslationY(newState == 5 ? sheet.getHeight() : 0);
        for (a_2 callback : new ArrayList<>(W)) {
            callback.a(sheet, newState);
        }
    }
}
