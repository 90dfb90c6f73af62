/* Stand-in for androidx.webkit's WebViewCompat as the app reads it: a is sShouldCacheProvider
 * (off unless setShouldCacheProvider(true), which the app never calls), b is the per-WebView cache of
 * x0.m_2 provider adapters, weakly keyed by WebView. */
package w0;

import java.util.WeakHashMap;

public final class a_2 {
    public static boolean a;
    public static final WeakHashMap b = new WeakHashMap();

    private a_2() {
    }
}
