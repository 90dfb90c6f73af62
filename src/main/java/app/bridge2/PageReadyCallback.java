/*
 * Runs when the WebView reports that a visual state is ready, and then replaces the splash and
 * error overlays with the WebView itself. The swap is guarded three ways: the activity must not be
 * destroyed, the WebView must still be the activity's current one, and token must equal
 * activity.lastCallbackTime while no error is shown. A callback from an earlier load or from a
 * replaced WebView therefore does nothing.
 */
package app.bridge2;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import ir.caldatec.app.MainActivity;

public final class PageReadyCallback extends WebView.VisualStateCallback {
   public final MainActivity activity;

   public final WebView webView;
   public final long token;

   public PageReadyCallback(MainActivity activity, WebView webView, long token) {
      this.activity = activity;
      this.webView = webView;
      this.token = token;
   }

   public final void onComplete(long requestId) {
      MainActivity activity = this.activity;
      if (!activity.destroyed) {
         WebView currentWebView = activity.webView;
         // Only the latest load of the current WebView may reveal it.
         if (this.webView == currentWebView) {
            activity = this.activity;
            if (this.token == activity.lastCallbackTime && !activity.errorShown) {
               LoadingView splash = activity.splashView;
               ViewGroup root;
               if (splash != null) {
                  root = activity.rootLayout;
                  root.removeView(splash);
               }

               // The fields are cleared even when the view was already null, so later code never
               // sees an overlay that was removed.
               activity.splashView = null;
               MessageDialogView errorView = activity.errorView;
               if (errorView != null) {
                  root = activity.rootLayout;
                  root.removeView(errorView);
               }

               activity.errorView = null;
               WebView web = activity.webView;
               // 0 is View.VISIBLE.
               web.setVisibility(View.VISIBLE);
            }
         }
      }

   }
}
