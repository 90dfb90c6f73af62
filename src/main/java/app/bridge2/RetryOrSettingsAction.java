/*
 * One callback type with two behaviours chosen by mode. Mode 0 runs a DeferredAction and dismisses
 * arg. Any other mode opens a system screen that matches an ErrorType. owner and arg are untyped
 * and cast according to the mode, so their classes must fit the mode given to the constructor, or
 * invoke() throws ClassCastException. Both branches return Unit.INSTANCE.
 */
package app.bridge2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import ir.caldatec.app.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RetryOrSettingsAction implements Function0 {
   public final int mode;
   public final Object owner;
   public final Object arg;

   public RetryOrSettingsAction(Object owner, int mode, Object arg) {
      this.mode = mode;
      this.owner = owner;
      this.arg = arg;
   }

   @Override
   public final Object invoke() {
      Object arg = this.arg;
      Object owner = this.owner;
      switch (this.mode) {
         case 0:
            ((DeferredAction)owner).invoke();
            ((z1.e_2)arg).dismiss();
            return Unit.INSTANCE;
         default:
            Context context = (MainActivity)owner;
            // TLS errors open the date settings, WebView errors the WebView store page, the rest wireless settings.
            int ordinal = ((ErrorType)arg).ordinal();
            Intent intent = ordinal != 2
                    ? ordinal != 6 ? new Intent("android.settings.WIRELESS_SETTINGS")
                    : new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"))
                    : new Intent("android.settings.DATE_SETTINGS");
            try {
               context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
               Toast.makeText(context,
                       "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0631\u0627 \u0627\u0632 \u0628\u062e\u0634 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u06af\u0648\u0634\u06cc \u0628\u0627\u0632 \u06a9\u0646\u06cc\u062f.",
                       Toast.LENGTH_LONG).show();
            }
            return Unit.INSTANCE;
      }
   }
}
