/* Stand-in for ListenableWorker.Result.Success as the app names it: the work succeeded. */
package y0;

public final class s_2 {
    @Override
    public String toString() {
        return "Success";
    }
}
