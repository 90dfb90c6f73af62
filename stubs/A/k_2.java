/* Stand-in for NotificationCompat.BigPictureStyle as the app names it: only restoring from extras. */
package A;

public final class k_2 extends E_2 {
    @Override
    String className() {
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }
}
