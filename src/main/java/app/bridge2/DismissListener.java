/*
 * On dismissal, passes registryEntry to the activity's viewRegistry.f and clears
 * ActiveDialogHolder.current, but only if it still refers to this dialog.
 */
package app.bridge2;

import android.content.DialogInterface;

import dialogs.ActiveDialogHolder;
import ir.caldatec.app.MainActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {
   public final MainActivity activity;
   public final n0.b_2 registryEntry;
   public final z1.e_2 dialog;

   public DismissListener(MainActivity activity, n0.b_2 registryEntry, z1.e_2 dialog) {
      this.activity = activity;
      this.registryEntry = registryEntry;
      this.dialog = dialog;
   }

   public final void onDismiss(DialogInterface dialog) {
      this.activity.viewRegistry.f(this.registryEntry);
      // The identity check stops a newer dialog that has already replaced this one in the holder
      // from being cleared.
      if (ActiveDialogHolder.current == this.dialog) {
         ActiveDialogHolder.current = null;
      }

   }
}
