/*
 * Stand-in for Play services' Task as the app calls it: b adds a success listener run on
 * the given executor. The Firebase stand-in completes it; await blocks for the result.
 */
package t1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class m_2 {
    private final CountDownLatch done = new CountDownLatch(1);
    private final List<Object[]> listeners = new ArrayList<>();
    private Object result;
    private Exception failure;

    public m_2 b(Executor executor, M0.b_2 listener) {
        synchronized (this) {
            if (done.getCount() != 0) {
                listeners.add(new Object[]{executor, listener});
                return this;
            }
        }
        dispatch(executor, listener);
        return this;
    }

    public void complete(Object value) {
        finish(value, null);
    }

    public void fail(Exception error) {
        finish(null, error);
    }

    /**
     * Unlike Play services' Tasks.await, which throws IllegalStateException when called on the
     * main thread, this stub blocks on any thread, including the main one.
     */
    public Object await(long seconds) throws ExecutionException, InterruptedException, TimeoutException {
        if (!done.await(seconds, TimeUnit.SECONDS)) {
            throw new TimeoutException("Timed out waiting for Task");
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return result;
    }

    private void finish(Object value, Exception error) {
        List<Object[]> waiting;
        synchronized (this) {
            if (done.getCount() == 0) {
                throw new IllegalStateException("Task is already complete");
            }
            result = value;
            failure = error;
            done.countDown();
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Object[] entry : waiting) {
            dispatch((Executor) entry[0], (M0.b_2) entry[1]);
        }
    }

    private void dispatch(Executor executor, M0.b_2 listener) {
        if (failure == null) {
            executor.execute(() -> listener.onSuccess(result));
        }
    }
}
