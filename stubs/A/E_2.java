/*
 * Stand-in for androidx.core.app.NotificationCompat.Style as the app names it: `b` is the
 * big content title; d(extras) restores the style from a notification's extras
 * (restoreFromCompatExtras). A.n_2 applies it to the framework builder and adds the compat
 * template extra after building.
 */
package A;

import android.app.Notification;
import android.os.Bundle;

public abstract class E_2 {
    public CharSequence b;

    public void d(Bundle extras) {
        this.b = extras.getCharSequence(Notification.EXTRA_TITLE_BIG);
    }

    /** The compat class name stored under androidx.core.app.extra.COMPAT_TEMPLATE. */
    abstract String className();

    /** Sets the matching framework style on the builder; restore-only styles set none. */
    void apply(Notification.Builder builder) {
    }

    /** Extras the compat library adds after the framework built the notification. */
    void addCompatExtras(Bundle extras) {
        if (this.b != null) {
            extras.putCharSequence(Notification.EXTRA_TITLE_BIG, this.b);
        }
        extras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", className());
    }
}
