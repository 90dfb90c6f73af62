/*
 * Stand-in for the FCM server side: builds the service starts FCM uses to deliver a data message
 * or a refreshed token to the app's messaging service, and seals notice previews as the app's
 * server does (AES-256-GCM under the installation secret, see crypto.PayloadBuilder).
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class FcmStandIn {
    public static final String SENDER_ID = "100000000000";
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    private static final SecureRandom RANDOM = new SecureRandom();

    private FcmStandIn() {
    }

    /* A data message start: the data, then the keys FCM adds (sender, id, times, priority). */
    public static Intent messageIntent(Context context, Map<String, String> data) {
        Intent intent = toService(context, ACTION_RECEIVE);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        intent.putExtra("from", SENDER_ID);
        intent.putExtra("google.message_id", "0:" + System.currentTimeMillis() + "%" + UUID.randomUUID().toString().replace("-", ""));
        intent.putExtra("google.sent_time", System.currentTimeMillis());
        intent.putExtra("google.ttl", 2419200);
        intent.putExtra("google.original_priority", "high");
        intent.putExtra("google.delivered_priority", "high");
        return intent;
    }

    /* Makes and stores a new token; the returned start hands it to the service's onNewToken. */
    public static Intent rotateToken(Context context) {
        return tokenIntent(context, FirebaseMessaging.newToken(context));
    }

    public static String sealPreview(String secretHex, String binding, String eventId, String route, String json) {
        if (secretHex.length() != 64) {
            throw new IllegalArgumentException("secret must be 64 hex characters");
        }
        byte[] key = new byte[32];
        for (int i = 0; i < 32; i++) {
            int high = Character.digit(secretHex.charAt(2 * i), 16);
            int low = Character.digit(secretHex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("secret must be 64 hex characters");
            }
            key[i] = (byte) (high << 4 | low);
        }
        byte[] nonce = new byte[12];
        RANDOM.nextBytes(nonce);
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
            cipher.updateAAD((binding + "\n" + eventId + "\n" + route).getBytes(StandardCharsets.UTF_8));
            byte[] sealed = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[nonce.length + sealed.length];
            System.arraycopy(nonce, 0, out, 0, nonce.length);
            System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static Intent tokenIntent(Context context, String token) {
        return toService(context, ACTION_NEW_TOKEN).putExtra("token", token);
    }

    /* Aimed at the app's service that handles com.google.firebase.MESSAGING_EVENT, as FCM resolves it. */
    private static Intent toService(Context context, String action) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        Intent query = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (!services.isEmpty() && services.get(0).serviceInfo != null) {
            intent.setClassName(context.getPackageName(), services.get(0).serviceInfo.name);
        }
        return intent;
    }
}
