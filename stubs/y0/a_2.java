/*
 * Stand-in for WorkManager's Configuration as the app names it: a runs workers (and
 * their backoff delays) on background threads, b is the most work handed to schedulers at once
 * (maxSchedulerLimit), c the backoff step in milliseconds (a retry waits c × run attempts, at
 * most 100 × c).
 */
package y0;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class a_2 {
    public final ScheduledExecutorService a = Executors.newScheduledThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "WM-worker");
        thread.setDaemon(true);
        return thread;
    });
    public final int b = 20;
    public final long c = 10;
}
