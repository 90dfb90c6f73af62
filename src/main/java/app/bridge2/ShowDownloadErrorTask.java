/* Abandons the pending download after a failed download message, so no partial file stays. */
package app.bridge2;

import ir.caldatec.app.MainActivity;

public final class ShowDownloadErrorTask {
    public final MainActivity activity;

    public ShowDownloadErrorTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.exporter.clear();
    }
}
