/*
 * Small helpers the app shares: clearRouteNotices clears this installation's notices for a route the
 * page shows, and syncAndOfferChannelSettings follows up the notification prompt.
 */
package notifications;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import app.bridge2.InstallationStore;
import app.bridge2.NotificationSettingsListener;
import common.AppFlags;
import ir.caldatec.app.MainActivity;
import kotlin.text.StringsKt;

public final class NoticeHelpers {
    /* The blocked-channel dialog last shown, so that one showing in its activity is not shown twice. */
    private static AlertDialog blockedDialog;

    private NoticeHelpers() {
    }

    /**
     * The page's route is a path such as /app/escrow/123/chat; the notices for it are tagged
     * binding:escrow/123/chat, so the /app/ prefix and any query are dropped first.
     */
    public static void clearRouteNotices(Context context, String route) {
        String noticeRoute = StringsKt.substringBefore(route, '?', route);
        if (noticeRoute.startsWith("/app/")) {
            noticeRoute = noticeRoute.substring("/app/".length());
        }
        String tag = new InstallationStore(context).getBinding() + ":" + noticeRoute;
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        for (StatusBarNotification notice : manager.getActiveNotifications()) {
            if (tag.equals(notice.getTag())) {
                manager.cancel(notice.getTag(), notice.getId());
            }
        }
    }

    /**
     * Syncs the push registration, and offers the messages channel's settings when the user has
     * blocked that channel, unless that offer is already showing.
     */
    public static void syncAndOfferChannelSettings(MainActivity activity) {
        AppFlags.syncPushRegistration(activity);
        NotificationChannel channel = activity.getSystemService(NotificationManager.class)
                .getNotificationChannel("payad_messages_v3");
        if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE && !activity.isFinishing()
                && (blockedDialog == null || !blockedDialog.isShowing() || blockedDialog.getOwnerActivity() != activity)) {
            blockedDialog = new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(ir.caldatec.app.R.string.notifications_blocked))
                    .setPositiveButton(activity.getString(ir.caldatec.app.R.string.open_settings),
                            new NotificationSettingsListener(activity))
                    .setNegativeButton(activity.getString(ir.caldatec.app.R.string.not_now), null)
                    .create();
            blockedDialog.setOwnerActivity(activity);
            blockedDialog.show();
        }
    }
}
