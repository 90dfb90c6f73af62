/*
 * The update sheet: the new version and its notes, a download button that opens the download page,
 * and a later button that postpones the offer. It is the active dialog until it is dismissed.
 */
package app.dialogs

import android.view.View
import android.widget.TextView
import app.bridge2.CancelListener
import app.bridge2.DeferredAction
import app.bridge2.DelegatingClickListener
import app.bridge2.DismissListener
import app.bridge2.OpenStoreClickListener
import app.bridge2.RetryOrSettingsAction
import app.bridge2.ShowListener
import dialogs.ActiveDialogHolder
import ir.caldatec.app.MainActivity
import ir.caldatec.app.R

fun showUpdateDialog(activity: MainActivity, versionName: String, notes: String, laterAction: DeferredAction) {
    val dialog = z1.e_2(activity)
    dialog.setContentView(R.layout.update_sheet)
    dialog.findViewById<TextView>(R.id.update_title).text = activity.getString(R.string.update_title, versionName)
    val notesView = dialog.findViewById<TextView>(R.id.update_notes)
    notesView.text = notes
    notesView.visibility = if (notes.isEmpty()) View.GONE else View.VISIBLE
    val download = dialog.findViewById<View>(R.id.update_download)
    download.setOnClickListener(OpenStoreClickListener(activity, dialog, 0))
    dialog.findViewById<View>(R.id.update_later)
        .setOnClickListener(DelegatingClickListener(RetryOrSettingsAction(laterAction, 0, dialog), 0))
    val entry = n0.b_2(dialog)
    activity.viewRegistry.add(entry)
    dialog.setOnShowListener(ShowListener(dialog, activity))
    dialog.setOnDismissListener(DismissListener(activity, entry, dialog))
    dialog.setOnCancelListener(CancelListener(laterAction))
    ActiveDialogHolder.current = dialog
    dialog.show()
}
