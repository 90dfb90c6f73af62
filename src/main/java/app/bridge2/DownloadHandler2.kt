/*
 * Runs DownloadTask on the IO dispatcher with the request info and replies to the requester
 * through sendReply with success, or with FILE_FAILED.
 */
package app.bridge2

import ir.caldatec.app.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class DownloadHandler2(activity: MainActivity, file: x0.f, info: JSONObject) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    private val activity: MainActivity = activity
    private val download: x0.f = file
    private val info: JSONObject = info

    suspend fun run() {
        try {
            withContext(Dispatchers.IO) { DownloadTask(info, activity).run() }
            MainActivity.sendReply(activity, download, info, true, null, null, 24)
        } catch (e: Exception) {
            // The error task runs before the failure reply. If it throws, no reply is sent at all.
            withContext(Dispatchers.IO) { ShowDownloadErrorTask(activity).run() }
            MainActivity.sendReply(activity, download, info, false, null, "FILE_FAILED", 8)
        }
    }

}
