/*
 * Stand-in for WorkManager's Schedulers as the app calls it: b hands enqueued work that
 * no scheduler has yet (at most configuration.b items) to the schedulers, marking it scheduled.
 */
package z0;

import androidx.work.impl.WorkDatabase;

import java.util.List;

public final class i {
    private i() {
    }

    public static void b(y0.a_2 configuration, WorkDatabase database, List<g_2> schedulers) {
        if (schedulers == null || schedulers.isEmpty()) {
            return;
        }
        H0.q_2 dao = database.t();
        List<String> eligible;
        database.c();
        try {
            eligible = dao.eligibleForScheduling(configuration.b);
            long now = System.currentTimeMillis();
            for (String id : eligible) {
                dao.markScheduled(id, now);
            }
            database.o();
        } finally {
            database.k();
        }
        if (!eligible.isEmpty()) {
            for (g_2 scheduler : schedulers) {
                scheduler.a(eligible);
            }
        }
    }
}
