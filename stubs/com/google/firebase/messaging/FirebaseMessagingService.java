/*
 * Stand-in for FCM's FirebaseMessagingService. FCM delivers by starting the service: a
 * com.google.android.c2dm.intent.RECEIVE start carries a message in its extras (handed to
 * onMessageReceived unless its google.message_id was just seen), a
 * com.google.firebase.messaging.NEW_TOKEN start carries "token" (handed to onNewToken). As in the
 * real service, each start is handled on the service's own background thread, and the service
 * stops itself (stopSelfResult of the last start id) once no start is left in progress.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {
    private static final ArrayDeque<String> RECENT_IDS = new ArrayDeque<>(10);
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "Firebase-Messaging-Intent-Handle"));
    private int lastStartId;
    private int running;

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (this) {
            lastStartId = startId;
            running++;
        }
        if (intent == null) {
            finishStart();
            return START_NOT_STICKY;
        }
        executor.execute(() -> {
            try {
                handleIntent(intent);
            } finally {
                finishStart();
            }
        });
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    private synchronized void finishStart() {
        if (--running == 0) {
            stopSelfResult(lastStartId);
        }
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (FcmStandIn.ACTION_RECEIVE.equals(action)) {
            String type = intent.getStringExtra("message_type");
            if ((type == null || type.equals("gcm")) && !alreadySeen(intent.getStringExtra("google.message_id"))) {
                Bundle extras = intent.getExtras();
                onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
            }
        } else if (FcmStandIn.ACTION_NEW_TOKEN.equals(action)) {
            onNewToken(intent.getStringExtra("token"));
        }
    }

    private static boolean alreadySeen(String messageId) {
        if (messageId == null) {
            return false;
        }
        synchronized (RECENT_IDS) {
            if (RECENT_IDS.contains(messageId)) {
                return true;
            }
            if (RECENT_IDS.size() == 10) {
                RECENT_IDS.removeFirst();
            }
            RECENT_IDS.addLast(messageId);
            return false;
        }
    }
}
