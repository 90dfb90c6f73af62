/* Stand-in for NotificationCompat.CallStyle as the app names it: only restoring from extras. */
package A;

public final class u_2 extends E_2 {
    @Override
    String className() {
        return "androidx.core.app.NotificationCompat$CallStyle";
    }
}
