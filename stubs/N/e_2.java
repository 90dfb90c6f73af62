/* Stand-in for androidx.core's AccessibilityNodeInfoCompat: a is the framework node it wraps. */
package N;

import android.view.accessibility.AccessibilityNodeInfo;

public final class e_2 {
    public final AccessibilityNodeInfo a;

    public e_2(AccessibilityNodeInfo info) {
        this.a = info;
    }
}
