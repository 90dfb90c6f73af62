/*
 * Process-wide state shared by the activity, the web client, the push handler and the receivers:
 * whether the activity is in the foreground, the route the page last reported, the push payload
 * listener of the running activity, and the page path and session-check flags.
 */
package common;

import android.content.Context;

import app.bridge2.PayloadListener;

public final class AppFlags {
    public static volatile boolean foreground;
    public static volatile boolean hasRoute;
    public static volatile String route = "";
    public static volatile PayloadListener activityHook;
    public static volatile String currentPath = "";
    public static volatile boolean sessionCheckPending;
    public static volatile boolean pageHandled;

    private AppFlags() {
    }

    /**
     * Enqueues the TokenSync worker as unique work, so at most one registration sync is pending.
     */
    public static void syncPushRegistration(Context context) {
        z0.q_2.c(context.getApplicationContext()).enqueueUniqueWork("payad_push_registration", ir.caldatec.app.TokenSync.class);
    }
}
