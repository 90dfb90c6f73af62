/*
 * Ignores the Boolean result it receives and flushes CookieManager's cookies to persistent
 * storage.
 */
package app.bridge2;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

public final class CookieFlushCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        Boolean result = (Boolean) obj;
        CookieManager.getInstance().flush();
    }
}
