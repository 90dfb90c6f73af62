/*
 * Fetches the release JSON with short timeouts and without following redirects. Any status other
 * than 200 returns null, and so does a body larger than 8192 bytes; otherwise the body is parsed
 * into a JSONObject. Exceptions from the connection or the parser are not caught and reach the
 * caller. The finally block disconnects in every case.
 */
package app.bridge2

import java.io.ByteArrayOutputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

class ReleaseInfoFetcher {

    suspend operator fun invoke(): JSONObject? {
        val url = URL("https://service.example/application/release.json")
        val conn = url.openConnection() as HttpsURLConnection
        
        return try {
            conn.connectTimeout = 4000
            conn.readTimeout = 5000
            conn.instanceFollowRedirects = false
            conn.setRequestProperty("Accept", "application/json")

            val responseCode = conn.responseCode
            if (responseCode != 200) {
                null
            } else {
                val maxBytes = 8192
                val bytes = conn.inputStream.use { inputStream ->
                    val buffer = ByteArrayOutputStream()
                    val readBuf = ByteArray(2048)
                    // Reading stops once more than 8192 bytes are buffered, so an oversized body
                    // is never read in full. At most 8192 plus 2048 bytes are held. Exactly 8192
                    // bytes pass, while 8193 bytes make the check below return null.
                    while (buffer.size() <= maxBytes) {
                        val count = inputStream.read(readBuf)
                        if (count < 0) break
                        buffer.write(readBuf, 0, count)
                    }
                    buffer.toByteArray()
                }

                if (bytes.size > maxBytes) {
                    null
                } else {
                    JSONObject(String(bytes, Charsets.UTF_8))
                }
            }
        } finally {
            conn.disconnect()
        }
    }
}
