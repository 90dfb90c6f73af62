/*
 * Runs the wrapped DeferredAction whenever the dialog is cancelled, for example by back press or a
 * touch outside, when the dialog allows that.
 */
package app.bridge2;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
   public final DeferredAction action;

   public CancelListener(DeferredAction action) {
      this.action = action;
   }

   public final void onCancel(DialogInterface dialog) {
      this.action.invoke();
   }
}
