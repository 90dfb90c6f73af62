/* Stand-in for Chromium's WebViewProviderFactoryBoundaryInterface: the WebView APK's support-library
 * entry point that androidx.webkit reaches through x0.l_2.a. The host's page renderer implements it. */
package x0;

import android.webkit.WebView;

public interface WebViewProviderFactoryBoundaryInterface {
    /** The support-library side of one WebView. */
    WebViewProviderBoundaryInterface createWebView(WebView webView);

    /** Feature names this WebView APK supports. */
    String[] getSupportedFeatures();
}
