/*
 * Helpers the app calls statically: P checks a WebView feature, and i starts the update
 * check unless one runs, one ran within a day or the user postponed it.
 */
package Z2

import android.content.Context
import androidx.lifecycle.K_2
import app.bridge2.UpdateChecker
import app.updates.inProgress
import ir.caldatec.app.MainActivity
import kotlinx.coroutines.launch

object b_2 {
    @JvmStatic
    fun P(feature: String): Boolean = x0.k_2.isSupported(feature)

    @JvmStatic
    fun i(activity: MainActivity) {
        val preferences = activity.getPreferences(Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        if (inProgress || now - preferences.getLong("checked", 0L) < 86400000L || now < preferences.getLong("later_until", 0L)) {
            return
        }
        inProgress = true
        K_2.e(activity).launch { UpdateChecker(preferences, activity).check() }
    }
}
