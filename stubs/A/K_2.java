/*
 * Stand-in for NotificationManagerCompat's SideChannelManager as the app names it: a
 * handler (`b_3`) on its own HandlerThread; message 0 carries an A.H_2 task for side-channel
 * notification services. This device has no side-channel service (no bound listener that
 * implements android.support.BIND_NOTIFICATION_SIDE_CHANNEL), so a queued task has nowhere to go
 * and is dropped, which is what the library does when no such listener is enabled.
 */
package A;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public final class K_2 implements Handler.Callback {
    public final Context a;
    public final Handler b_3;

    public K_2(Context context) {
        this.a = context;
        HandlerThread thread = new HandlerThread("NotificationManagerCompat");
        thread.start();
        this.b_3 = new Handler(thread.getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message message) {
        // 0: queue a task. With no side-channel listener enabled there is no queue to add it to.
        return message.what == 0;
    }
}
