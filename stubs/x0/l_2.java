/* Stand-in for androidx.webkit's WebViewGlueCommunicator factory holder as the app reads it:
 * a is the WebView APK's support-library factory, here the host's page renderer (host.PageShadow). */
package x0;

public final class l_2 {
    public static final WebViewProviderFactoryBoundaryInterface a = host.PageShadow.SUPPORT_LIBRARY;

    private l_2() {
    }
}
