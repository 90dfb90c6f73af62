/*
 * Fetches a fresh FCM token and saves it, then reads the WebView cookies for the API and takes the
 * CSRF token from them. It then POSTs the registration JSON with the cookies and token. A 401 goes
 * to store.resetIfMatch and a 2xx body may carry a binding to save. A 429, a 5xx or any
 * exception goes to TokenSync.retryOrFail, and any other status ends with y0.q_2. An empty stored
 * token, missing cookies or a missing CSRF cookie end at once with y0.s_2.
 */
package app.bridge2

import android.webkit.CookieManager
import com.google.firebase.messaging.FirebaseMessaging
import ir.caldatec.app.TokenSync
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

/**
 * Registers the FCM token with the server, authenticated by the WebView's session cookies.
 *
 * The binding ID returned by the server is stored together with the registered token.
 */
class PushTokenRegistration(private val tokenSync: TokenSync) {

    /**
     * Runs the registration flow and returns the work result.
     */
    suspend operator fun invoke(): Any {
        var binding = ""
        val context = tokenSync.context
        val store = InstallationStore(context)
        val currentToken = store.getBinding()
        val registeredVersion = store.getGeneration()

        // With no stored token, it returns before touching FCM or the network.
        if (currentToken.length == 0) {
            return y0.s_2()
        }

        try {
            val messaging = FirebaseMessaging.c()
            // Waits on messaging.e() through y0.B_2.f with the value 10L. A failure at any point,
            // including that wait, is sent to retryOrFail. The new token is saved before
            // registration is tried.
            val fcmToken = y0.B_2.f(messaging.e(), 10L) as String
            store.setToken(fcmToken)
        } catch (e: Exception) {
            return TokenSync.retryOrFail(tokenSync)
        }

        var connection: HttpsURLConnection? = null
        var cookies = CookieManager.getInstance().getCookie("https://api.service.example/v1")
            ?: return y0.s_2()

        // The CSRF cookie value must be exactly 64 lowercase hex characters, starting at the
        // string start or after ";", and ending at ";" or the string end. A 63-character or
        // uppercase value finds no match.
        val match = Regex("(?:^|;\\s*)payad_csrf=([a-f0-9]{64})(?:;|$)").find(cookies)
            ?: return y0.s_2()

        val csrf = match.groupValues[1]

        try {
            try {
                val url = URL("https://api.service.example/v1/devices/push/register")
                val conn = url.openConnection() as HttpsURLConnection
                connection = conn

                conn.connectTimeout = 5000
                conn.readTimeout = 15000
                // Redirects are not followed, so a 3xx falls into the branch below 500, fails the
                // 2xx check and returns y0.q_2.
                conn.instanceFollowRedirects = false
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.setRequestProperty("Cookie", cookies)
                conn.setRequestProperty("X-CSRF-Token", csrf)
                conn.setRequestProperty("Origin", "https://service.example")
                conn.setRequestProperty("Referer", "https://service.example/app/")
                conn.setRequestProperty("User-Agent", store.prefs.getString("agent", "")!!)
                conn.setRequestProperty("Accept", "application/json")
                conn.setRequestProperty("Content-Type", "application/json")

                conn.outputStream.use { outputStream ->
                    val json = store.toJson(context)!!.toString()
                    outputStream.write(json.toByteArray(Charsets.UTF_8))
                }

                val responseCode = conn.responseCode
                when {
                    // 401 is checked first. After it, every status below 500 except 429 is final,
                    // and only 429 and 500 or above are retried. For example, 404 gives y0.q_2,
                    // 200 is parsed and 503 is retried.
                    responseCode == 401 -> {
                        store.resetIfMatch(context, registeredVersion, currentToken)
                        return y0.s_2()
                    }
                    responseCode != 429 && responseCode < 500 -> {
                        if (responseCode !in 200..299) {
                            return y0.q_2()
                        }

                        val stream = ByteArrayOutputStream()
                        conn.inputStream.use { inputStream ->
                            val buf = ByteArray(4096)
                            while (true) {
                                val read = inputStream.read(buf)
                                if (read < 0) {
                                    break
                                }
                                // The size is checked before each write, so a body of exactly
                                // 32768 bytes is accepted. One byte more throws IOException, and
                                // that ends in retryOrFail.
                                if (stream.size() + read > 32768) {
                                    throw IOException("Response too large")
                                }
                                stream.write(buf, 0, read)
                            }
                        }

                        val bytes = stream.toByteArray()
                        val responseText = String(bytes, Charsets.UTF_8)
                        val jsonObject = JSONObject(responseText)

                        val data = jsonObject.optJSONObject("data")
                        if (data != null) {
                            binding = data.optString("binding")
                        }

                        // When ok is false or the binding is not 32 lowercase hex characters, the
                        // result is still y0.s_2, but nothing is saved.
                        if (jsonObject.optBoolean("ok") &&
                            binding.matches("[a-f0-9]{32}".toRegex())
                        ) {
                            store.bindIfMatch(registeredVersion, binding, currentToken)
                        }

                        return y0.s_2()
                    }
                    else -> {
                        return TokenSync.retryOrFail(tokenSync)
                    }
                }
            } finally {
                // Runs on every return and on every exception. connection is null only when
                // openConnection itself failed.
                connection?.disconnect()
            }
        } catch (e: Exception) {
            return TokenSync.retryOrFail(tokenSync)
        }
    }
}
