/* Stand-in for androidx.core's ContentInfoCompat.Compat as the app names it: a clip, c flags, e the framework ContentInfo, f source. */
package A1;

import android.content.ClipData;
import android.view.ContentInfo;

public interface a_2 {
    ClipData a();

    int c();

    ContentInfo e();

    int f();
}
