/*
 * Runs StartExportTask for the Uri on the IO dispatcher. It replies to the request with the
 * transfer object on success, or with FILE_FAILED.
 */
package app.bridge2

import android.net.Uri
import ir.caldatec.app.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class FileUploader(private val uri: Uri, private val activity: MainActivity, private val request: Pair<*, *>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            val transfer = withContext(Dispatchers.IO) { StartExportTask(uri, activity, request, null).invokeSuspend(Unit) }
            MainActivity.sendReply(activity, request.second as x0.f, request.first as JSONObject, true, JSONObject().put("transfer", transfer), null, 16)
        } catch (e: Exception) {
            // An exception from the success reply also lands here, which produces a failure reply.
            MainActivity.sendReply(activity, request.second as x0.f, request.first as JSONObject, false, null, "FILE_FAILED", 8)
        }
    }
}
