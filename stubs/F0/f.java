/* Stand-in for WorkManager's ConstraintTracker base as the app names it: a is the application context it reads. */
package F0;

import android.content.Context;

public class f {
    public final Context a;

    public f(Context context) {
        this.a = context;
    }
}
