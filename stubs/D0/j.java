/* Stand-in for WorkManager's NetworkRequestConstraintController (SDK 28+): a is the ConnectivityManager it asks. */
package D0;

import android.net.ConnectivityManager;

public final class j implements E0.f {
    public final ConnectivityManager a;

    public j(ConnectivityManager manager) {
        this.a = manager;
    }
}
