/* Stand-in for androidx.webkit's JavaScriptReplyProxy (JavaScriptReplyProxyImpl) as the app
 * reads it: a is the WebView APK's reply handle, whose postMessage carries a reply back to the page. */
package x0;

public final class f {
    public final JsReplyProxyBoundaryInterface a;

    public f(JsReplyProxyBoundaryInterface a) {
        this.a = a;
    }
}
