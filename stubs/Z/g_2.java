/* Stand-in for the TextView helper a ProxyHolder of kind 12 holds: a is the TextView it serves. */
package Z;

import android.widget.TextView;

public final class g_2 {
    public final TextView a;

    public g_2(TextView view) {
        this.a = view;
    }
}
