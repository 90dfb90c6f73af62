/*
 * Stand-in for FirebaseMessaging as the app reaches it: the token task e(), the AutoInit
 * state and startSyncIfNecessary. No token service exists, so the token is made here (the shape of
 * an FCM registration token: installation id ":APA91b" random) and kept in the instance store's
 * preferences (ProxyHolder(context).value, "com.google.android.gms.appid") under the real store's
 * key. A newly made token is also handed to the messaging service's onNewToken, as FCM does.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.EventBus;
import com.google.firebase.events.EventHandler;

import java.security.SecureRandom;
import java.util.Base64;

public final class FirebaseMessaging {
    private static final String TOKEN_KEY = "|T|" + FcmStandIn.SENDER_ID + "|*";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static FirebaseMessaging instance;

    public final FirebaseApp firebaseApp;
    public final AutoInit autoInit = new AutoInit();

    private FirebaseMessaging(FirebaseApp firebaseApp) {
        this.firebaseApp = firebaseApp;
    }

    public static FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        synchronized (FirebaseMessaging.class) {
            if (instance == null || instance.firebaseApp != app) {
                instance = new FirebaseMessaging(app);
            }
            return instance;
        }
    }

    public static FirebaseMessaging c() {
        return getInstance();
    }

    /* The token task; it is complete on return, its listeners run on the executor they name. */
    public t1.m_2 e() {
        t1.m_2 task = new t1.m_2();
        try {
            task.complete(token(firebaseApp.applicationContext));
        } catch (RuntimeException e) {
            task.fail(e);
        }
        return task;
    }

    public void startSyncIfNecessary() {
        token(firebaseApp.applicationContext);
    }

    private static synchronized String token(Context context) {
        String token = store(context).getString(TOKEN_KEY, null);
        if (token == null) {
            token = newToken(context);
            try {
                context.startService(FcmStandIn.tokenIntent(context, token));
            } catch (RuntimeException e) {
                // A start refused in the background: the token still reaches the task's listeners.
            }
        }
        return token;
    }

    static synchronized String newToken(Context context) {
        byte[] id = new byte[16];
        byte[] secret = new byte[105];
        RANDOM.nextBytes(id);
        RANDOM.nextBytes(secret);
        id[0] = (byte) (0x70 | (id[0] & 0x0F));
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String token = encoder.encodeToString(id) + ":APA91b" + encoder.encodeToString(secret);
        store(context).edit().putString(TOKEN_KEY, token).commit();
        return token;
    }

    private static SharedPreferences store(Context context) {
        return (SharedPreferences) new app.bridge.ProxyHolder(context).getValue();
    }

    /* Whether the SDK may fetch a token by itself: the stored choice, or undecided (null). */
    public final class AutoInit {
        public EventHandler autoInitEventHandler;
        public Object subscriber = new EventBus();
        public Boolean autoInitEnabled;
        private boolean initialized;

        public synchronized void initialize() {
            if (initialized) {
                return;
            }
            SharedPreferences prefs = firebaseApp.applicationContext.getSharedPreferences("com.google.firebase.messaging", 0);
            autoInitEnabled = prefs.contains("auto_init") ? Boolean.valueOf(prefs.getBoolean("auto_init", false)) : null;
            if (autoInitEnabled == null) {
                // Undecided: follow data-collection changes, syncing once collection is allowed.
                autoInitEventHandler = event -> {
                    if (Boolean.TRUE.equals(event)) {
                        startSyncIfNecessary();
                    }
                };
                ((EventBus) subscriber).subscribe(autoInitEventHandler);
            }
            initialized = true;
        }
    }
}
