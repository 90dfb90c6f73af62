/*
 * Receives the messaging token the application asked for at start: stores it and syncs the push
 * registration.
 */
package callbacks;

import android.content.Context;

import app.bridge2.InstallationStore;
import common.AppFlags;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TokenTaskCallback implements Function1 {
    public final int kind;
    public final Context context;

    public TokenTaskCallback(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Object invoke(Object token) {
        new InstallationStore(context).setToken((String) token);
        AppFlags.syncPushRegistration(context);
        return Unit.INSTANCE;
    }
}
