/*
 * Stand-in for NotificationCompat.MessagingStyle as the app names it: only restoring from
 * extras; `e` holds the messages (A.C_2) read from android.messages.
 */
package A;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class D_2 extends E_2 {
    public final List<C_2> e = new ArrayList<>();

    @Override
    String className() {
        return "androidx.core.app.NotificationCompat$MessagingStyle";
    }

    @Override
    public void d(Bundle extras) {
        super.d(extras);
        e.clear();
        Parcelable[] messages = extras.getParcelableArray("android.messages");
        if (messages != null) {
            for (Parcelable item : messages) {
                if (item instanceof Bundle) {
                    C_2 message = C_2.fromBundle((Bundle) item);
                    if (message != null) {
                        e.add(message);
                    }
                }
            }
        }
    }
}
