/*
 * Lists the error kinds, each with three integer resource ids for a title, a message and an
 * action; kinds with no action id pass 0 as actionRes.
 */
package app.bridge2;

/**
 * Declaration order matters: RetryOrSettingsAction switches on ordinal(), where TLS is 2 and
 * WEBVIEW is 6, so inserting or reordering constants would change which settings screen opens.
 */
public enum ErrorType {
   CONNECTION(2131820730, 2131820729, 2131820736),
   TIMEOUT(2131820745, 2131820744, 2131820736),
   TLS(2131820747, 2131820746, 2131820728),
   FORBIDDEN(2131820732, 2131820731, 0),
   MISSING(2131820735, 2131820734, 0),
   SERVER(2131820743, 2131820742, 0),
   WEBVIEW(2131820750, 2131820749, 2131820751),
   RENDERER(2131820740, 2131820739, 0),
   BROWSER(2131820727, 2131820726, 0),
   PAYMENT(2131820738, 2131820737, 0),
   BLOCKED(2131820724, 2131820723, 0);

   public final int titleRes;
   public final int messageRes;
   public final int actionRes;

   private ErrorType(int titleRes, int messageRes, int actionRes) {
      this.titleRes = titleRes;
      this.messageRes = messageRes;
      this.actionRes = actionRes;
   }
}
