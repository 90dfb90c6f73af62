/* Stand-in for androidx.webkit's WebViewFeatureInternal as the app uses it: c is
 * WEB_MESSAGE_LISTENER, d is CACHE_PROVIDER; b() is ApiFeature.isSupported(). Both are
 * WebView-only features, so support is whatever the WebView APK (x0.l_2.a) lists. */
package x0;

public final class k_2 {
    public static final k_2 c = new k_2("WEB_MESSAGE_LISTENER");
    public static final k_2 d = new k_2("CACHE_PROVIDER");

    private final String name;

    private k_2(String name) {
        this.name = name;
    }

    public boolean b() {
        return isSupported(name);
    }

    /** WebViewFeature.isFeatureSupported: true when the WebView APK lists the feature. */
    public static boolean isSupported(String featureName) {
        for (String supported : l_2.a.getSupportedFeatures()) {
            if (supported.equals(featureName)) {
                return true;
            }
        }
        return false;
    }
}
