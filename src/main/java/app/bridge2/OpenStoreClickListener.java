/*
 * View click handler with two behaviours chosen by mode. Mode 0 treats owner as the MainActivity
 * and arg as the dialog: it opens a download page and dismisses the dialog only if the launch
 * succeeds; otherwise it shows a toast and leaves the dialog open. Any other mode treats owner as
 * a MaterialButton and arg as a DeferredAction.
 */
package app.bridge2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;

import ir.caldatec.app.MainActivity;
import ir.caldatec.app.R;

public final class OpenStoreClickListener implements View.OnClickListener {
   public final int mode;
   public final KeyEvent.Callback owner;
   public final Object arg;

   public OpenStoreClickListener(KeyEvent.Callback owner, Object arg, int mode) {
      this.mode = mode;
      this.owner = owner;
      this.arg = arg;
   }

   public final void onClick(View view) {
      switch (this.mode) {
         case 0: {
            Context activity = (MainActivity)this.owner;
            z1.e_2 dialog = (z1.e_2)this.arg;
            try {
               activity.startActivity(new Intent("android.intent.action.VIEW",
                       Uri.parse("https://download.example/application/")));
               dialog.dismiss();
            } catch (ActivityNotFoundException e) {
               Toast.makeText(activity,
                       "\u0635\u0641\u062d\u0647\u0654 \u062f\u0627\u0646\u0644\u0648\u062f: download.example/application/",
                       Toast.LENGTH_LONG).show();
            }
            return;
         }
         default: {
            MaterialButton button = (MaterialButton)this.owner;
            // The button is disabled before run() so that a second tap cannot start the action
            // again.
            button.setEnabled(false);
            // Uses the same string resource that LoadingView sets as its content description.
            button.setText(R.string.loading);
            ((DeferredAction)this.arg).invoke();
            return;
         }
      }
   }
}
