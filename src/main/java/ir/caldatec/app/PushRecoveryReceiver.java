/*
 * Resynchronises push registration after the device boots or this app is updated; any other
 * action, including a null one, is ignored.
 */
package ir.caldatec.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.AppFlags;

import navigation.AppNavigation;

public final class PushRecoveryReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (AppNavigation.asList(new String[]{"android.intent.action.BOOT_COMPLETED", "android.intent.action.MY_PACKAGE_REPLACED"}).contains(intent.getAction())) {
            AppFlags.syncPushRegistration(context);
        }
    }
}
