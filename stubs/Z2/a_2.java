/* Stand-in for androidx.webkit's WebMessageListenerAdapter (the invocation handler handed to the WebView
 * APK's addWebMessageListener) as the app builds it: it wraps the APK's reply handle in an
 * x0.f and hands the message to the app's listener. */
package Z2;

import android.net.Uri;
import android.webkit.WebView;

public final class a_2 {
    public final app.bridge2.PageMessageListener listener;

    public a_2(app.bridge2.PageMessageListener listener) {
        this.listener = listener;
    }

    /** Called by the WebView APK on the main thread for each message the page posts. */
    public void onPostMessage(WebView view, String message, Uri sourceOrigin, boolean isMainFrame,
            x0.JsReplyProxyBoundaryInterface replyProxy) {
        listener.onPostMessage(view, message, sourceOrigin, isMainFrame, new x0.f(replyProxy));
    }
}
