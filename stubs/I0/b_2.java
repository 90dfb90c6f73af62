/*
 * Stand-in for WorkManager's EnqueueRunnable as the app calls it: a_3 is its log tag,
 * a marks a continuation enqueued and says whether its work was added (and so needs scheduling).
 * y0.B_2.j has written the work before a is called.
 */
package I0;

public final class b_2 {
    public static final String a_3 = "WM-EnqueueRunnable";

    private b_2() {
    }

    public static boolean a(z0.n_2 continuation) {
        if (continuation.enqueued) {
            return false;
        }
        continuation.enqueued = true;
        return continuation.added;
    }
}
