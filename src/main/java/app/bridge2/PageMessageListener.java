/* The app's own androidx.webkit WebMessageListener (kind 0), built by
 * MainActivity.setupWebView: a page message that is a JSON object goes to the callback as the pair
 * (JSONObject, x0.f reply proxy); anything else is dropped. */
package app.bridge2;

import android.net.Uri;
import android.webkit.WebView;

import kotlin.Pair;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageMessageListener {
    public final int kind;
    public final e.b_2 callback;

    public PageMessageListener(int kind, e.b_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    /** WebMessageListener.onPostMessage; runs on the main thread. */
    public void onPostMessage(WebView view, String message, Uri sourceOrigin, boolean isMainFrame, x0.f replyProxy) {
        if (message == null) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (JSONException notAnObject) {
            return;
        }
        callback.a(new Pair(json, replyProxy));
    }
}
