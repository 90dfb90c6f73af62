/*
 * Runs StartExportTask for the Uri on the IO dispatcher. It replies to the request with the
 * transfer object on success, or with FILE_FAILED.
 */
package app.bridge2

import android.net.Uri
import ir.caldatec.app.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class FileUploader(private val uri: Uri, private val activity: MainActivity, private val request: Pair<JSONObject, x0.f>) {
    suspend fun run() {
        try {
            val transfer = withContext(Dispatchers.IO) { StartExportTask(uri, activity, request).run() }
            MainActivity.sendReply(activity, request.second, request.first, true, JSONObject().put("transfer", transfer), null, 16)
        } catch (e: Exception) {
            // An exception from the success reply also lands here, which produces a failure reply.
            MainActivity.sendReply(activity, request.second, request.first, false, null, "FILE_FAILED", 8)
        }
    }
}
