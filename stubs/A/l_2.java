/*
 * Stand-in for NotificationCompat.BigTextStyle (kind 0) and NotificationCompat.InboxStyle (kind 1),
 * merged under one name as the app names them: `b` big content title, `f` big text
 * (kind 0), text lines (kind 1). Applied as the framework's BigTextStyle / InboxStyle.
 */
package A;

import android.app.Notification;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;

public final class l_2 extends E_2 {
    private final int kind;
    public CharSequence f;
    private final ArrayList<CharSequence> lines = new ArrayList<>();

    public l_2(int kind) {
        this.kind = kind;
    }

    @Override
    String className() {
        return kind == 0 ? "androidx.core.app.NotificationCompat$BigTextStyle"
                : "androidx.core.app.NotificationCompat$InboxStyle";
    }

    @Override
    void apply(Notification.Builder builder) {
        if (kind == 0) {
            new Notification.BigTextStyle(builder).setBigContentTitle(b).bigText(f);
        } else {
            Notification.InboxStyle style = new Notification.InboxStyle(builder).setBigContentTitle(b);
            for (CharSequence line : lines) {
                style.addLine(line);
            }
        }
    }

    @Override
    public void d(Bundle extras) {
        super.d(extras);
        if (kind == 0) {
            this.f = extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
        } else {
            lines.clear();
            CharSequence[] stored = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            if (stored != null) {
                Collections.addAll(lines, stored);
            }
        }
    }
}
