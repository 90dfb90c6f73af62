/* Stand-in for androidx.savedstate's SavedStateProvider as the app calls it (a saves state). */
package m;

import android.os.Bundle;

public interface s_2 {
    Bundle a();
}
