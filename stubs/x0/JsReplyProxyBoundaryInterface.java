/* Stand-in for Chromium's JsReplyProxyBoundaryInterface: the WebView APK's handle that posts a reply
 * back to the injected JavaScript object of the frame that sent a message (x0.f.a). */
package x0;

public interface JsReplyProxyBoundaryInterface {
    void postMessage(String message);
}
