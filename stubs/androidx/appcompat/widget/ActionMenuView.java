/*
 * Stand-in for appcompat's ActionMenuView with the members the app reads: F is its
 * OnMenuItemClickListener, A its MenuBuilder.Callback.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public m.n_2 F;
    public l.k_2 A;

    public ActionMenuView(Context context) {
        super(context);
    }
}
