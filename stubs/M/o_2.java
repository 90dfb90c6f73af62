/* Stand-in for androidx.core's OnApplyWindowInsetsListener as the app names it (h is onApplyWindowInsets). */
package M;

import android.view.View;

public interface o_2 {
    h0_2 h(View view, h0_2 insets);
}
