/*
 * Stand-in for androidx.work.CoroutineWorker as the app calls it: resume is the
 * suspend doWork, returning a y0 result (s_2 success, q_2 failure, r_2 retry) or
 * COROUTINE_SUSPENDED. Workers have a (Context, int runAttemptCount) constructor.
 */
package androidx.work;

public abstract class CoroutineWorker {
    private final int runAttemptCount;

    protected CoroutineWorker(int runAttemptCount) {
        this.runAttemptCount = runAttemptCount;
    }

    /** Runs before this one that ended in a retry (0 on the first run). */
    public final int getRunAttemptCount() {
        return runAttemptCount;
    }

    public abstract Object resume(kotlin.coroutines.Continuation continuation);
}
