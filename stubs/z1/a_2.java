/* Stand-in for Material's BottomSheetBehavior.BottomSheetCallback as the app names it (a is onStateChanged). */
package z1;

import android.view.View;

public abstract class a_2 {
    public abstract void a(View sheet, int state);
}
