/*
 * Stand-in for WorkManagerImpl as the app calls it: a the application context, b the
 * configuration, c the work database, e the schedulers (one in-process scheduler). c(Context)
 * gives the instance for the application (made once per application; on creation it resets work
 * an ended process left running and reschedules, DeferredAction kind 3, off the main thread).
 * enqueueUniqueWork enqueues one-time unique work with the KEEP policy (DeferredAction kind 2 on
 * a background thread). awaitIdle, getState and getRunAttemptCount let callers observe the work.
 */
package z0;

import android.content.Context;
import android.util.Log;

import androidx.work.impl.WorkDatabase;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public final class q_2 {
    private static final String TAG = "WM-WorkManagerImpl";
    private static final String[] STATES = {"ENQUEUED", "RUNNING", "SUCCEEDED", "FAILED", "BLOCKED", "CANCELLED"};
    private static q_2 instance;

    public final Context a;
    public final y0.a_2 b;
    public final WorkDatabase c;
    public final List<g_2> e;
    private final ExecutorService tasks = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "WM-task");
        thread.setDaemon(true);
        return thread;
    });
    private final Object lock = new Object();
    private int pending;

    private q_2(Context context) {
        a = context;
        b = new y0.a_2();
        c = new WorkDatabase(context);
        e = Collections.singletonList(new g_2(this));
    }

    public static synchronized q_2 c(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.a != application) {
            if (instance != null) {
                instance.tasks.shutdownNow();
                instance.b.a.shutdownNow();
            }
            q_2 workManager = new q_2(application);
            instance = workManager;
            workManager.submit(() -> {
                WorkDatabase database = workManager.c;
                database.c();
                try {
                    database.t().resetRunning();
                    database.o();
                } finally {
                    database.k();
                }
                new app.bridge2.DeferredAction(3, workManager).invoke();
            });
        }
        return instance;
    }

    /** Enqueues workerClass as unique work; while work of that name is enqueued or running, nothing is added. */
    public void enqueueUniqueWork(String name, Class<?> workerClass) {
        n_2 continuation = new n_2(this, name, workerClass);
        submit(() -> new app.bridge2.DeferredAction(2, continuation).invoke());
    }

    /** Waits up to ms milliseconds until no enqueue step, worker run or pending retry is left; true when idle. */
    public boolean awaitIdle(long ms) {
        long end = System.currentTimeMillis() + ms;
        synchronized (lock) {
            while (pending > 0) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                try {
                    lock.wait(left);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            return true;
        }
    }

    /** State of the latest work of a unique name (ENQUEUED, RUNNING, SUCCEEDED, FAILED ...), or null. */
    public String getState(String name) {
        H0.q_2.Spec spec = c.t().byName(name);
        return spec == null ? null : STATES[spec.state];
    }

    /** How many times the latest work of a unique name has been started, or -1 when there is none. */
    public int getRunAttemptCount(String name) {
        H0.q_2.Spec spec = c.t().byName(name);
        return spec == null ? -1 : spec.runAttemptCount;
    }

    void begin() {
        synchronized (lock) {
            pending++;
        }
    }

    void end() {
        synchronized (lock) {
            pending--;
            lock.notifyAll();
        }
    }

    private void submit(Runnable task) {
        begin();
        try {
            tasks.execute(() -> {
                try {
                    task.run();
                } catch (Throwable error) {
                    Log.e(TAG, "WorkManager task failed", error);
                } finally {
                    end();
                }
            });
        } catch (RejectedExecutionException stopped) {
            end();
        }
    }
}
