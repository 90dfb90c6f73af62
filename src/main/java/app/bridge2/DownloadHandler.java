/*
 * Lets the page save downloads only from allowed sources and silently ignores all others. A URL is
 * accepted when it parses, passes UrlRules.isWebUrl and names one of the two listed hosts, or when it is a
 * blob URL under the main site. Accepted URLs are handed back to the page's saveUrl function
 * rather than downloaded here.
 */
package app.bridge2;

import android.webkit.DownloadListener;
import android.webkit.WebView;

import ir.caldatec.app.MainActivity;

import java.net.URI;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import urls.UrlRules;

import org.json.JSONObject;

public final class DownloadHandler implements DownloadListener {
    public final MainActivity activity;

    public DownloadHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        URI uri = UrlRules.parse(url);
        boolean allowed = false;
        if (uri != null && UrlRules.isWebUrl(url) && SetsKt.setOf(new String[]{"appsite.example", "api.appsite.example"}).contains(uri.getHost())) {
            allowed = true;
        } else {
            Intrinsics.checkNotNull(url);
            if (url.startsWith("blob:https://appsite.example/")) {
                allowed = true;
            }
        }
        if (allowed) {
            WebView webView = this.activity.webView;
            if (webView != null) {
                // JSONObject.quote escapes quotes and backslashes in the URL, so it stays a single
                // string literal inside the script.
                webView.evaluateJavascript("window.PayadMobile?.saveUrl(" + JSONObject.quote(url) + ",'فایل نمونه');", null);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
    }
}
