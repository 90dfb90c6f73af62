/*
 * Creates the app's two notification channels and turns on push messaging auto-initialisation when
 * the process starts. Each channel spec is created under its current id only if that id is
 * missing. The new channel carries over importance, and a sound the user customised, from its
 * legacy channel or, failing that, from an older id. The messaging AutoInit state is then fixed at
 * enabled under its own lock and written to preferences. Finally a TokenTaskCallback bound to this
 * application is attached to a task from the messaging instance and run on the main thread.
 */
package ir.caldatec.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import callbacks.TokenTaskCallback;


import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.EventBus;
import com.google.firebase.events.EventHandler;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;

import navigation.AppNavigation;

import notifications.ChannelSpec;

public final class PayadApplication extends Application {
    public static final int NONE = 0;

    @Override
    public final void onCreate() {
        super.onCreate();
        NotificationManager manager = getSystemService(NotificationManager.class);
        // raw notification sound resource
        Uri sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/raw/" + getResources().getResourceEntryName(R.raw.notice));
        // Each spec pairs the channel id to ensure with the legacy id whose settings it inherits;
        // the name becomes the new channel's user-visible label.
        for (ChannelSpec spec : AppNavigation.asList(new ChannelSpec[]{new ChannelSpec("payad_messages_v3", "payad_messages_v2", "گفتگوهای نمونه"), new ChannelSpec("payad_updates_v3", "payad_updates_v2", "رویدادهای نمونه")})) {
            String id = spec.id;
            String legacy = spec.legacyId;
            String name = spec.name;
            // An existing channel is left untouched, so settings the user changed on it survive
            // later starts.
            if (manager.getNotificationChannel(id) == null) {
                NotificationChannel old = manager.getNotificationChannel(legacy);
                if (old == null) {
                    // Last fallback: the messages spec looks up "payad_chat" and any other spec
                    // looks up "payad_updates".
                    old = manager.getNotificationChannel(id.equals("payad_messages_v3") ? "payad_chat" : "payad_updates");
                }
                // Importance is copied from whichever older channel was found, so a legacy channel
                // at IMPORTANCE_DEFAULT stays at default; with none found the channel starts at
                // IMPORTANCE_HIGH.
                NotificationChannel channel = new NotificationChannel(id, name, old != null ? old.getImportance() : NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("اعلان\u200cهای نمونه با صدای کوتاه و ملایم");
                // The bundled sound replaces a missing channel or an untouched system default sound
                Uri currentSound = old == null ? null : old.getSound();
                // Because && binds tighter than ||, this reads as: no old channel, or else (below
                // Android R, or the user never set a sound) and the old sound equals the system
                // default URI. Below R a user choice cannot be detected, so a default sound is
                // always swapped; any other old sound, including null, is kept.
                boolean useBundledSound = old == null || (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !old.hasUserSetSound()) && currentSound != null && Objects.equals(currentSound, Settings.System.DEFAULT_NOTIFICATION_URI);
                Uri selectedSound = useBundledSound ? sound : currentSound;
                channel.setSound(selectedSound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
                // Vibration is cleared and turned off for both channels whatever the old channel
                // had.
                channel.setVibrationPattern(null);
                channel.enableVibration(false);
                manager.createNotificationChannel(channel);
            }
        }
        // Turn on FCM auto-init and persist the setting
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        FirebaseMessaging.AutoInit autoInit = messaging.autoInit;
        // The event handler is unsubscribed and cleared so it no longer reacts to events, and the
        // preference write plus autoInitEnabled fix the value at true; holding the AutoInit lock
        // keeps these steps from interleaving with other users of the same object.
        synchronized (autoInit) {
            autoInit.initialize();
            EventHandler handler = autoInit.autoInitEventHandler;
            if (handler != null) {
                ((EventBus) autoInit.subscriber).unsubscribe(handler);
                autoInit.autoInitEventHandler = null;
            }
            FirebaseApp app = messaging.firebaseApp;
            // Throws if the FirebaseApp was deleted, before its context is used for the
            // preferences write.
            app.checkNotDeleted();
            SharedPreferences.Editor editor = app.applicationContext.getSharedPreferences("com.google.firebase.messaging", 0).edit();
            editor.putBoolean("auto_init", true);
            editor.apply();
            messaging.startSyncIfNecessary();
            autoInit.autoInitEnabled = Boolean.TRUE;
        }
        FirebaseMessaging.getInstance().e().b(TaskExecutors.MAIN_THREAD, new M0.b_2(13, new TokenTaskCallback(1, this)));
    }
}
