/*
 * Stand-in for NotificationManagerCompat's NotifyTask as the app names it: one notice
 * (package, id, tag, notification) handed to the side channel (A.K_2).
 */
package A;

import android.app.Notification;

public final class H_2 {
    public final String a;
    public final int b;
    public final String c;
    public final Notification d;

    public H_2(String packageName, int id, String tag, Notification notification) {
        this.a = packageName;
        this.b = id;
        this.c = tag;
        this.d = notification;
    }
}
