/* Stand-in for androidx.webkit's WebViewProviderAdapter as the app uses it: a is the WebView
 * APK's per-WebView boundary object. */
package x0;

public final class m_2 {
    public final WebViewProviderBoundaryInterface a;

    public m_2(WebViewProviderBoundaryInterface a) {
        this.a = a;
    }
}
