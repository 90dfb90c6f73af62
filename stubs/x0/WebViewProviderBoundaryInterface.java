/* Stand-in for Chromium's WebViewProviderBoundaryInterface: the WebView APK's per-WebView object that
 * x0.m_2 wraps, as the app calls it. */
package x0;

public interface WebViewProviderBoundaryInterface {
    /** Injects jsObjectName into frames whose origin matches a rule; messages posted on it go to listener. */
    void addWebMessageListener(String jsObjectName, String[] allowedOriginRules, Z2.a_2 listener);
}
