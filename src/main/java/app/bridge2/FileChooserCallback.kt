/*
 * Reads the chosen files on the IO dispatcher and answers a WebView file chooser with the
 * resulting Uris. On failure it answers with null and shows a long error toast. The result goes
 * back only if the activity is alive and still holds this exact callback. The progress indicator
 * and camera image Uri are reset afterwards either way.
 */
package app.bridge2

import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.widget.Toast
import ir.caldatec.app.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FileChooserCallback(
    private val activity: MainActivity,
    private val callback: ValueCallback<Array<Uri>>,
    private val files: ArrayList<Uri>,
    private val acceptTypes: Set<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            val uris = withContext(Dispatchers.IO) {
                FileUploadTask(
                    activity,
                    files,
                    acceptTypes,
                    null
                ).invokeSuspend(Unit) as Array<Uri>
            }
            // The identity check skips a callback that a newer chooser has replaced. Clearing the
            // field before answering means the callback is answered at most once.
            if (!activity.destroyed && activity.filePathCallback === callback) {
                activity.filePathCallback = null
                callback.onReceiveValue(uris)
            }
        } catch (e: Exception) {
            if (!activity.destroyed && activity.filePathCallback === callback) {
                activity.filePathCallback = null
                // For a WebView file chooser, null means no files were chosen.
                callback.onReceiveValue(null)
                Toast.makeText(
                    activity,
                    "فایل خوانده نشد یا حجم آن مجاز نیست. دوباره از فایل\u200Cهای گوشی انتخاب کنید.",
                    Toast.LENGTH_LONG
                ).show()
            }
        } finally {
            if (!activity.destroyed) {
                activity.progressBar.visibility = View.INVISIBLE
            }
            // This is cleared even after destruction, so no later chooser sees this one's camera
            // image Uri.
            activity.cameraImageUri = null
        }
    }
}
