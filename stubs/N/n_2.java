/* Stand-in for androidx.core's AccessibilityViewCommand as the app names it (b performs it on a view). */
package N;

import android.view.View;

public interface n_2 {
    boolean b(View view);
}
