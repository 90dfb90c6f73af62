/*
 * Stand-in for androidx.core.app.NotificationCompat.Builder as the app names it, built on
 * the framework's Notification.Builder. Fields: `x` the base notification (icon, flags, when),
 * `r` colour, `e` title, `f_2` text, `g` content intent, `j` priority, `p` category, `s`
 * visibility, `n` group, `v` timeout (ms), `q` extras (may be null), `t` public version, `i`
 * number, `m` sub text. c(flag, on) sets or clears a flag bit, e(style) sets the style, a() builds.
 */
package A;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

public final class n_2 {
    private final Context context;
    private final String channelId;
    private E_2 style;

    public final Notification x = new Notification();
    public int r;
    public CharSequence e;
    public CharSequence f_2;
    public PendingIntent g;
    public int j;
    public String p;
    public int s;
    public String n;
    public long v;
    public Bundle q;
    public Notification t;
    public int i;
    public CharSequence m;

    public n_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        x.when = System.currentTimeMillis();
        x.audioStreamType = Notification.STREAM_DEFAULT;
    }

    /** Limits a text to 5120 characters; null stays null. */
    public static CharSequence b(CharSequence text) {
        if (text != null && text.length() > 5120) {
            return text.subSequence(0, 5120);
        }
        return text;
    }

    public void c(int flag, boolean on) {
        if (on) {
            x.flags |= flag;
        } else {
            x.flags &= ~flag;
        }
    }

    public void e(E_2 style) {
        this.style = style;
    }

    public Notification a() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setWhen(x.when)
                .setShowWhen(true)
                .setSmallIcon(x.icon, x.iconLevel)
                .setOngoing((x.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((x.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((x.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setContentTitle(e)
                .setContentText(f_2)
                .setSubText(m)
                .setContentIntent(g)
                .setNumber(i)
                .setPriority(j)
                .setCategory(p)
                .setColor(r)
                .setVisibility(s)
                .setGroup(n)
                .setPublicVersion(t)
                .setTimeoutAfter(v);
        if (q != null) {
            builder.addExtras(q);
        }
        if (style != null) {
            style.apply(builder);
        }
        Notification notification = builder.build();
        if (style != null) {
            style.addCompatExtras(notification.extras);
        }
        return notification;
    }
}
