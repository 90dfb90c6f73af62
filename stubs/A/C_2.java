/*
 * Stand-in for NotificationCompat.MessagingStyle.Message as the app names it: `a` text,
 * `b` timestamp (ms), `c` sender (A.M_2, may be null), `d` the message's extras (never null).
 */
package A;

import android.os.Bundle;

public final class C_2 {
    public final CharSequence a;
    public final long b;
    public final M_2 c;
    public final Bundle d = new Bundle();

    public C_2(CharSequence text, long timestamp, M_2 person) {
        this.a = text;
        this.b = timestamp;
        this.c = person;
    }

    /** Reads one message bundle as the framework stores it; null when text or time is missing. */
    static C_2 fromBundle(Bundle bundle) {
        try {
            if (!bundle.containsKey("text") || !bundle.containsKey("time")) {
                return null;
            }
            M_2 person = null;
            if (bundle.containsKey("person")) {
                Bundle p = bundle.getBundle("person");
                person = new M_2(p == null ? null : p.getCharSequence("name"));
            } else if (bundle.containsKey("sender_person")) {
                Object p = bundle.getParcelable("sender_person");
                person = new M_2(p instanceof android.app.Person ? ((android.app.Person) p).getName() : null);
            } else if (bundle.containsKey("sender")) {
                person = new M_2(bundle.getCharSequence("sender"));
            }
            C_2 message = new C_2(bundle.getCharSequence("text"), bundle.getLong("time"), person);
            Bundle extras = bundle.getBundle("extras");
            if (extras != null) {
                message.d.putAll(extras);
            }
            return message;
        } catch (ClassCastException e) {
            return null;
        }
    }
}
