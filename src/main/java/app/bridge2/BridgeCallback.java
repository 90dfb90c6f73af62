/*
 * Handles values pushed in from outside the page, by kind. Kind 0 stores a new token string in the
 * activity's InstallationStore and then, if the web view exists, sends the page a token-changed
 * event. Any other kind posts the received data map to the UI thread through NotificationEventTask.
 */
package app.bridge2;

import ir.caldatec.app.MainActivity;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class BridgeCallback implements Function1, PayloadListener {
    public final int kind;
    public final MainActivity activity;

    public BridgeCallback(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void deliver(Object data) {
        invoke(data);
    }

    @Override
    public final Object invoke(Object value) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                String token = (String) value;
                InstallationStore installationStore = mainActivity.state;
                if (installationStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("state");
                    throw null;
                }
                Intrinsics.checkNotNull(token);
                installationStore.setToken(token);
                // The event is skipped while webView is null, but the token has already been
                // stored regardless.
                if (mainActivity.webView != null) {
                    mainActivity.dispatchEventToWeb("payad:token-changed", new JSONObject());
                }
                return Unit.INSTANCE;
            default:
                Map map = (Map) value;
                Intrinsics.checkNotNullParameter(map, "data");
                mainActivity.runOnUiThread(new NotificationEventTask(mainActivity, 14, map));
                return Unit.INSTANCE;
        }
    }
}
