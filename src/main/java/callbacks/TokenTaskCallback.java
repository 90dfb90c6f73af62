/*
 * Receives the messaging token the application asked for at start: stores it and syncs the push
 * registration.
 */
package callbacks;

import android.content.Context;

import app.bridge2.InstallationStore;
import common.AppFlags;
import kotlin.Unit;

public final class TokenTaskCallback implements H2.l_2 {
    public final int kind;
    public final Context context;

    public TokenTaskCallback(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Object i(Object token) {
        new InstallationStore(context).setToken((String) token);
        AppFlags.syncPushRegistration(context);
        return Unit.INSTANCE;
    }
}
