/*
 * The load timeout: posted for 30 seconds when a page starts loading, it shows the TIMEOUT screen
 * if the page has not finished by then.
 */
package tasks;

import app.bridge2.ErrorType;
import ir.caldatec.app.MainActivity;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public DelayedTask(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pendingTimeout = null;
        if (!activity.destroyed && !activity.pageReady) {
            activity.showErrorScreen(ErrorType.TIMEOUT);
        }
    }
}
