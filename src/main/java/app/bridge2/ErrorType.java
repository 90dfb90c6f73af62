/*
 * Lists the error kinds, each with three integer resource ids for a title, a message and an
 * action; kinds with no action id pass 0 as actionRes.
 */
package app.bridge2;

import ir.caldatec.app.R;

/**
 * Declaration order matters: RetryOrSettingsAction switches on ordinal(), where TLS is 2 and
 * WEBVIEW is 6, so inserting or reordering constants would change which settings screen opens.
 */
public enum ErrorType {
   CONNECTION(R.string.error_connection_title, R.string.error_connection_message, R.string.action_network_settings),
   TIMEOUT(R.string.error_timeout_title, R.string.error_timeout_message, R.string.action_network_settings),
   TLS(R.string.error_tls_title, R.string.error_tls_message, R.string.action_date_settings),
   FORBIDDEN(R.string.error_forbidden_title, R.string.error_forbidden_message, 0),
   MISSING(R.string.error_missing_title, R.string.error_missing_message, 0),
   SERVER(R.string.error_server_title, R.string.error_server_message, 0),
   WEBVIEW(R.string.error_webview_title, R.string.error_webview_message, R.string.action_update_webview),
   RENDERER(R.string.error_renderer_title, R.string.error_renderer_message, 0),
   BROWSER(R.string.error_browser_title, R.string.error_browser_message, 0),
   PAYMENT(R.string.error_payment_title, R.string.error_payment_message, 0),
   BLOCKED(R.string.error_blocked_title, R.string.error_blocked_message, 0);

   public final int titleRes;
   public final int messageRes;
   public final int actionRes;

   private ErrorType(int titleRes, int messageRes, int actionRes) {
      this.titleRes = titleRes;
      this.messageRes = messageRes;
      this.actionRes = actionRes;
   }
}
