/* Stand-in for ListenableWorker.Result.Failure as the app names it: the work failed for good. */
package y0;

public final class q_2 {
    @Override
    public String toString() {
        return "Failure";
    }
}
