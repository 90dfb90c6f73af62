/*
 * Fetches release information off the main thread and checks it before offering an update. A
 * release counts only if its package, version code, version name and download address all pass
 * fixed checks. A valid release records the check time. It shows the update dialog only for a
 * newer version while the activity is in the foreground. The shared inProgress flag is always
 * cleared on the way out.
 */
package app.bridge2

import android.content.SharedPreferences
import androidx.lifecycle.Lifecycle
import app.dialogs.showUpdateDialog
import app.updates.inProgress
import ir.caldatec.app.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.regex.Pattern

internal class UpdateChecker(
    private val preferences: SharedPreferences,
    private val activity: MainActivity,
) {
    suspend fun check() {
        try {
            // A null result returns early, and the finally block still clears inProgress.
            val release = withContext(Dispatchers.IO) {
                ReleaseInfoFetcher().invoke()
            } ?: return

            val versionCode = release.optLong("version_code")
            val versionName = release.optString("version_name")
            // All four checks must pass. The version code must be from 1 to 2100000000. The name
            // needs two to four dotted numbers, so "1.2.3" passes while "1" and "1.2.3.4.5" fail.
            if (
                release.optString("package") == "ir.caldatec.app" &&
                versionCode in 1L..<2100000001L &&
                Pattern.compile("[0-9]+(\\.[0-9]+){1,3}").matcher(versionName).matches() &&
                release.optString("download_url") == "https://vendor.example/application/"
            ) {
                // The timestamp is stored for any well-formed release, even when no dialog
                // follows.
                preferences.edit()
                    .putLong("checked", System.currentTimeMillis())
                    .apply()
                // Only a version code above 14 on a resumed activity shows the dialog, so a
                // backgrounded screen never gets one.
                if (versionCode > 14 && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // Drops control and bidirectional formatting characters, keeping line breaks.
                    val releaseNotes = release.optString("release_notes")
                        .filter { character ->
                            character >= ' ' &&
                                character !in '\u202A'..'\u202E' &&
                                character !in '\u2066'..'\u2069' ||
                                character == '\n'
                        }.trim()
                        .take(500)
                    showUpdateDialog(activity, versionName, releaseNotes, DeferredAction(0, preferences))
                }
            }
        } catch (e: Exception) {
            // A failed check is ignored.
        } finally {
            // This runs on every exit, including the early return and caught exceptions, so a
            // later check can start.
            inProgress = false
        }
    }

}
