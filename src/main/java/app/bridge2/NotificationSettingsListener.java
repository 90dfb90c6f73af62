/*
 * Dialog button handler that opens the system notification settings for this app's
 * payad_messages_v3 channel. If no activity on the device handles that settings action, the
 * ActivityNotFoundException is swallowed and the click has no visible effect.
 */
package app.bridge2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

public final class NotificationSettingsListener implements DialogInterface.OnClickListener {
   public final Activity activity;

   public NotificationSettingsListener(Activity activity) {
      this.activity = activity;
   }

   public final void onClick(DialogInterface dialog, int which) {
      Activity activity = this.activity;

      try {
         activity.startActivity(
                 new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS")
                         .putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName())
                         .putExtra("android.provider.extra.CHANNEL_ID", "payad_messages_v3")
         );
      } catch (ActivityNotFoundException e) {
      }
   }
}
