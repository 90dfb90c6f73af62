/*
 * Handles incoming push messages, acting only on those addressed to this installation that carry a
 * valid event id, a near-future expiry and a recognised route. The string payload is built from
 * the message bundle if not yet present. Binding, event id, expiry window and route are then
 * checked in turn, and the message is silently dropped at the first failure. An accepted route
 * becomes a full app URL and is passed to PushNoticeHandler, whose invoke() runs only while
 * the stored binding still matches under InstallationStore.LOCK. New tokens are stored and trigger
 * a push registration sync.
 */
package ir.caldatec.app;

import android.os.BaseBundle;

import androidx.collection.ArrayMap;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import common.AppFlags;

import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import app.bridge2.InstallationStore;
import app.bridge2.PushNoticeHandler;
import kotlin.text.StringsKt;


public final class PayadMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage message) {
        // Payload: string extras without the reserved FCM keys
        if (message.data == null) {
            // Built only once: the map is stored back in message.data so later reads reuse it, and
            // values that are not strings are dropped.
            ArrayMap<String, String> payload = new ArrayMap<>(0);
            BaseBundle bundle = message.bundle;
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    String text = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        payload.put(key, text);
                    }
                }
            }
            message.data = payload;
        }
        Map<String, String> data = message.data;
        InstallationStore installationStore = new InstallationStore(this);
        // An empty stored binding never matches, so no message is handled until the installation
        // has a binding.
        if (installationStore.getBinding().length() != 0 && Objects.equals(data.get("binding"), installationStore.getBinding())) {
            String eventId = data.get("event_id");
            if (eventId != null) {
                // The event id must be 1 to 19 digits with no leading zero: "42" passes, while
                // "042" and "0" fail.
                if (Pattern.compile("[1-9][0-9]{0,18}").matcher(eventId).matches()) {
                    String expiresAt = data.get("expires_at");
                    if (expiresAt != null) {
                        // Unparsable expires_at text yields null and drops the message.
                        Long expiration = StringsKt.toLongOrNull(expiresAt);
                        if (expiration != null) {
                            long expiration2 = expiration.longValue();
                            long now = System.currentTimeMillis() / (long)1000;
                            // Expiry is in epoch seconds and must lie within now to now + 86400.
                            // With now = 1,000,000, values 1,000,000 to 1,086,400 pass, while
                            // 999,999 and 1,086,401 fail.
                            if (expiration2 >= now) {
                                if (expiration2 <= (System.currentTimeMillis() / (long)1000) + (long)86400) {
                                    String route = data.get("route");
                                    String findValid;
                                    // wallet/transactions maps to a fixed URL. Escrow routes need
                                    // exactly 18 digits with an optional "/chat", e.g.
                                    // "escrow/123456789012345678/chat", and support routes need a
                                    // 1 to 19 digit id with no leading zero. Any other or missing
                                    // route leaves findValid null.
                                    if (Objects.equals(route, "wallet/transactions")) {
                                        findValid = "https://app.example/app/wallet/transactions";
                                    } else {
                                        Pattern orderPat = Pattern.compile("escrow/[0-9]{18}(/chat)?");
                                        String order = route != null ? route : "";
                                        if (orderPat.matcher(order).matches()) {
                                            findValid = "https://app.example/app/" + route;
                                        } else {
                                            Pattern ticketPat = Pattern.compile("support/[1-9][0-9]{0,18}");
                                            String ticket = route != null ? route : "";
                                            if (ticketPat.matcher(ticket).matches()) {
                                                findValid = "https://app.example/app/" + route;
                                            } else {
                                                findValid = null;
                                            }
                                        }
                                    }
                                    if (findValid != null) {
                                        String binding = data.get("binding");
                                        if (binding == null) {
                                            binding = "";
                                        }
                                        PushNoticeHandler handler = new PushNoticeHandler(installationStore, eventId, data, findValid, this);
                                        // The binding is read again under the shared lock, so the
                                        // notice is handled only if the installation is still
                                        // bound to this value at that moment, not merely when
                                        // first checked.
                                        synchronized (InstallationStore.LOCK) {
                                            if (binding.length() > 0 && installationStore.getBinding().equals(binding)) {
                                                handler.invoke();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onNewToken(String token) {
        // Runs on every token refresh: the new token is saved, then push registration is
        // resynchronised.
        new InstallationStore(this).setToken(token);
        AppFlags.syncPushRegistration(this);
    }
}
