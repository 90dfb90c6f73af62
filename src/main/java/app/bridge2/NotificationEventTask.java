/*
 * Runs on the UI thread and hands a push payload to the page as the payad:notification event,
 * with the payload map as the event's detail.
 */
package app.bridge2;

import java.util.Map;

import org.json.JSONObject;

import ir.caldatec.app.MainActivity;

public final class NotificationEventTask implements Runnable {
    public final MainActivity activity;
    public final int kind;
    public final Map payload;

    public NotificationEventTask(MainActivity activity, int kind, Map payload) {
        this.activity = activity;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (activity.webView != null) {
            activity.dispatchEventToWeb("payad:notification", new JSONObject(payload));
        }
    }
}
