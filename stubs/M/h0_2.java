/* Stand-in for androidx.core's WindowInsetsCompat as the app names it: a holds the framework insets. */
package M;

import android.view.WindowInsets;

public final class h0_2 {
    public final WindowInsets a;

    public h0_2(WindowInsets insets) {
        this.a = insets;
    }
}
