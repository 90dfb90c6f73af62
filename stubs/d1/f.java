/* Stand-in for androidx.core's SoftwareKeyboardControllerCompat: a is the view it serves. */
package d1;

import android.view.View;

public final class f {
    public final View a;

    public f(View view) {
        this.a = view;
    }
}
