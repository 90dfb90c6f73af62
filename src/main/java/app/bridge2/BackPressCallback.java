/*
 * Handles the value that comes back from a script evaluated in the WebView. Anything other than
 * the exact string "true", including null, counts as not handled by the page.
 */
package app.bridge2;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import ir.caldatec.app.MainActivity;

public final class BackPressCallback implements ValueCallback {
   public final MainActivity activity;

   public BackPressCallback(MainActivity activity) {
      this.activity = activity;
   }

   // Unless the page answered "true", go back in the WebView history or move the task to the back.
   public final void onReceiveValue(Object value) {
      if (!"true".equals(value)) {
         WebView webView = this.activity.webView;
         if (webView.canGoBack()) {
            webView = this.activity.webView;
            webView.goBack();
         } else {
            // moveTaskToBack(true) sends the task to the background without finishing the
            // activity, so the loaded page survives.
            this.activity.moveTaskToBack(true);
         }
      }

   }
}
