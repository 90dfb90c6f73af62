/*
 * When the dialog appears, calls H(3) on its l field, first creating that field through h() if it
 * is still null. It then passes a view found by id, together with a string from the activity, to
 * M.J_2.m.
 */
package app.bridge2;

import android.content.DialogInterface;
import android.view.View;

import ir.caldatec.app.R;
import java.util.Objects;

import ir.caldatec.app.MainActivity;

public final class ShowListener implements DialogInterface.OnShowListener {
   public final z1.e_2 dialog;
   public final MainActivity activity;

   public ShowListener(z1.e_2 dialog, MainActivity activity) {
      this.dialog = dialog;
      this.activity = activity;
   }

   public final void onShow(DialogInterface shown) {
      z1.e_2 dialog = this.dialog;
      if (dialog.l == null) {
         dialog.h();
      }

      dialog.l.H(3);
      View view = dialog.findViewById(R.id.design_bottom_sheet);
      // Throws NullPointerException if the dialog's layout has no view with that id.
      Objects.requireNonNull(view);
      M.J_2.m(view, this.activity.getString(R.string.update_pane_title));
   }
}
