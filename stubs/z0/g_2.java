/*
 * Stand-in for WorkManager's in-process (greedy) scheduler and worker wrapper: a runs each work
 * spec on the configuration's background threads, after its backoff when it is a retry. A run
 * marks the work RUNNING and counts the attempt, builds the worker through its
 * (Context, int runAttemptCount) constructor, runs its suspend doWork (resume) under runBlocking
 * and stores the outcome: s_2 SUCCEEDED, r_2 enqueued again and rescheduled, anything else
 * (q_2, an exception) FAILED.
 */
package z0;

import android.content.Context;
import android.util.Log;

import androidx.work.CoroutineWorker;

import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class g_2 {
    private static final String TAG = "WM-WorkerWrapper";
    private final q_2 workManager;

    g_2(q_2 workManager) {
        this.workManager = workManager;
    }

    public void a(List<String> ids) {
        for (String id : ids) {
            H0.q_2.Spec spec = workManager.c.t().spec(id);
            if (spec == null) {
                continue;
            }
            long backoff = Math.min(spec.runAttemptCount, 100) * workManager.b.c;
            long delay = Math.max(0, spec.lastEnqueueTime + backoff - System.currentTimeMillis());
            workManager.begin();
            try {
                workManager.b.a.schedule(() -> run(id), delay, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException stopped) {
                workManager.end();
            }
        }
    }

    private void run(String id) {
        try {
            H0.q_2 dao = workManager.c.t();
            H0.q_2.Spec spec = dao.spec(id);
            if (spec == null || !dao.claim(id)) {
                return;
            }
            Object result;
            try {
                CoroutineWorker worker = (CoroutineWorker) Class.forName(spec.workerClassName)
                        .getConstructor(Context.class, int.class)
                        .newInstance(workManager.a, spec.runAttemptCount);
                Function2<CoroutineScope, Continuation<? super Object>, Object> doWork =
                        (scope, continuation) -> worker.resume(new Completion(continuation));
                result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, doWork);
            } catch (Throwable error) {
                Log.e(TAG, "Work " + id + " threw", error);
                result = null;
            }
            if (result instanceof y0.r_2) {
                dao.retry(id, System.currentTimeMillis());
                i.b(workManager.b, workManager.c, workManager.e);
            } else {
                dao.setState(id, result instanceof y0.s_2 ? H0.q_2.SUCCEEDED : H0.q_2.FAILED);
            }
        } catch (Throwable error) {
            Log.e(TAG, "Running work " + id + " failed", error);
        } finally {
            workManager.end();
        }
    }

    /** The worker's completion: hands doWork's result (or failure) on to runBlocking. */
    private static final class Completion extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        Completion(Continuation<? super Object> outer) {
            super(outer);
        }

        @Override
        protected Object invokeSuspend(Object result) {
            kotlin.ResultKt.throwOnFailure(result);
            return result;
        }
    }
}
