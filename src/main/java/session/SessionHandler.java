/*
 * Runs the pending session check once a page has finished: the registration is synced with the
 * server, which answers 401 for a lost session and so resets the installation.
 */
package session;

import common.AppFlags;
import ir.caldatec.app.MainActivity;

public final class SessionHandler {
    private SessionHandler() {
    }

    public static void checkSession(MainActivity activity) {
        AppFlags.sessionCheckPending = false;
        AppFlags.syncPushRegistration(activity);
    }
}
