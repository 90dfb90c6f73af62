/*
 * Forwards a view click to RetryOrSettingsAction.invoke(). Both mode branches make the same call, so
 * mode changes nothing here and the action's own mode decides what happens.
 */
package app.bridge2;

import android.view.View;

public final class DelegatingClickListener implements View.OnClickListener {
   public final int mode;
   public final RetryOrSettingsAction action;

   public DelegatingClickListener(RetryOrSettingsAction action, int mode) {
      this.mode = mode;
      this.action = action;
   }

   public final void onClick(View view) {
      switch (this.mode) {
         case 0:
            this.action.invoke();
            return;
         default:
            this.action.invoke();
            return;
      }
   }
}
