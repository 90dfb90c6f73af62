/* Stand-in for ListenableWorker.Result.Retry: the work is run again after a backoff. */
package y0;

public final class r_2 {
    @Override
    public String toString() {
        return "Retry";
    }
}
