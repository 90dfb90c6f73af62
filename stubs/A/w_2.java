/* Stand-in for NotificationCompat.DecoratedCustomViewStyle as the app names it: only restoring from extras. */
package A;

public final class w_2 extends E_2 {
    @Override
    String className() {
        return "androidx.core.app.NotificationCompat$DecoratedCustomViewStyle";
    }
}
