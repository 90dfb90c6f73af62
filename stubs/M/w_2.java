/*
 * Stand-in for androidx.core's ViewCompat.AccessibilityViewProperty as the app names it:
 * (tag key, value type, content change type, first framework SDK, kind). f sets the value: through
 * the framework from that SDK on, otherwise as a view tag under the key. Kind 2 is the
 * accessibility heading, the only property the app sets.
 */
package M;

import android.os.Build;
import android.view.View;

public final class w_2 {
    public final int a;
    public final Class b;
    public final int c;
    public final int d;
    public final int e;

    public w_2(int tagKey, Class type, int contentChangeType, int frameworkMinimumSdk, int kind) {
        this.a = tagKey;
        this.b = type;
        this.c = contentChangeType;
        this.d = frameworkMinimumSdk;
        this.e = kind;
    }

    public void f(View view, Object value) {
        if (Build.VERSION.SDK_INT < d) {
            view.setTag(a, value);
            return;
        }
        if (e != 2) {
            throw new IllegalStateException("unknown accessibility property " + e);
        }
        view.setAccessibilityHeading((Boolean) value);
    }
}
