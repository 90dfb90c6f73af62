/*
 * Stand-in for androidx.core.app.NotificationManagerCompat as the app names it: `a` is the
 * framework NotificationManager; `e` is the static lock and `f` the lazily created side-channel
 * manager (A.K_2) guarded by it.
 */
package A;

import android.app.NotificationManager;
import android.content.Context;

public final class L_2 {
    public static final Object e = new Object();
    public static K_2 f;

    public final NotificationManager a;

    public L_2(Context context) {
        this.a = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
