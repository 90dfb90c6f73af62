/* Stand-in for appcompat's Toolbar with the member the app reads: M_3 is its MenuHostHelper. */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    public final M.p_2 M_3 = new M.p_2();

    public Toolbar(Context context) {
        super(context);
    }
}
