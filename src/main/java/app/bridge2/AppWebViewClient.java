/*
 * Handles the activity's WebView page and request callbacks. Most handlers first ignore events
 * from any view other than activity.webView, and events after the activity is destroyed.
 * onPageStarted shows the progress bar, clears the ready and error flags, increments
 * lastCallbackTime and posts a 30-second DelayedTask. onPageFinished cancels that timeout, hides
 * the bar, records pageReady and the current path, and may start a session check. Error callbacks
 * map WebView errors and HTTP statuses to an ErrorType for showErrorScreen. shouldInterceptRequest
 * and shouldOverrideUrlLoading limit what the view may fetch or navigate to, and send tel, mailto
 * and outside web links to other apps.
 */
package app.bridge2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ir.caldatec.app.MainActivity;

import java.io.ByteArrayInputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import session.SessionHandler;
import common.AppFlags;
import common.UploadSelection;
import tasks.DelayedTask;
import urls.UrlRules;

public final class AppWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public AppWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageCommitVisible(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        MainActivity activity = this.activity;
        WebView web = activity.webView;
        if (web == null) {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
        // The URL must equal the view's current URL. That way a callback for a page that a later
        // navigation has already replaced does nothing.
        if (webView != web || !url.equals(webView.getUrl()) || activity.destroyed) {
            return;
        }
        // Passes the current lastCallbackTime along with the view.
        MainActivity.onPageVisualReady(activity, webView, activity.lastCallbackTime);
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        MainActivity activity = this.activity;
        WebView web = activity.webView;
        if (web == null) {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
        if (webView != web || !url.equals(webView.getUrl()) || activity.destroyed) {
            return;
        }
        // The timeout posted in onPageStarted is cancelled first, so a page that finished loading
        // does not later get the timeout error.
        activity.cancelTimeout();
        View view = activity.progressBar;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
        }
        // Visibility 4 is View.INVISIBLE. The bar keeps its layout space but is hidden.
        view.setVisibility(View.INVISIBLE);
        MainActivity current = this.activity;
        // pageReady becomes true only if no error screen is showing. After an error during
        // loading, visual readiness is not reported.
        boolean ready = !current.errorShown;
        current.pageReady = ready;
        if (ready) {
            MainActivity.onPageVisualReady(current, webView, current.lastCallbackTime);
        }
        // Flushes cookies to persistent storage after every completed main load.
        CookieManager.getInstance().flush();
        String path = Uri.parse(url).getPath();
        if (path == null) {
            path = "";
        }
        AppFlags.currentPath = path;
        // The session check runs only while AppFlags.sessionCheckPending is set and no error
        // screen is up.
        if (this.activity.errorShown || !AppFlags.sessionCheckPending) {
            return;
        }
        SessionHandler.checkSession(this.activity);
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        MainActivity activity = this.activity;
        if (activity.destroyed) {
            return;
        }
        WebView web = activity.webView;
        if (web == null) {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
        if (webView != web) {
            return;
        }
        // A URL that is not an app URL is stopped before any loading state changes, and only the
        // BLOCKED screen shows.
        if (!UrlRules.isAppUrl(url)) {
            webView.stopLoading();
            this.activity.showErrorScreen(ErrorType.BLOCKED);
            return;
        }
        View view = this.activity.progressBar;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
        }
        view.setVisibility(View.VISIBLE);
        MainActivity current = this.activity;
        // Every new load starts with pageReady, errorShown and AppFlags.pageHandled all false.
        current.pageReady = false;
        current.errorShown = false;
        AppFlags.pageHandled = false;
        MainActivity page = this.activity;
        page.homeUrl = url;
        // lastCallbackTime grows by one per started load. This is the value the finish and commit
        // callbacks later hand to onPageVisualReady.
        page.lastCallbackTime++;
        page.showLoadingScreen();
        MainActivity timer = this.activity;
        // cancelTimeout runs before a new DelayedTask is created. The new task is stored in
        // pendingTimeout and posted on mainHandler.
        timer.cancelTimeout();
        // Shows the timeout error if the page is still loading after 30 seconds.
        DelayedTask timeout = new DelayedTask(15, timer);
        timer.pendingTimeout = timeout;
        timer.mainHandler.postDelayed(timeout, 30000L);
        String path = Uri.parse(url).getPath();
        // Any path starting with "/app/login", for example "/app/login/verify", resets the
        // installation store. Other paths return here.
        if (path == null || !path.startsWith("/app/login")) {
            return;
        }
        MainActivity login = this.activity;
        InstallationStore installationStore = login.state;
        if (installationStore != null) {
            installationStore.reset(login);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("state");
            throw null;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        Intrinsics.checkNotNullParameter(webResourceError, "error");
        MainActivity activity = this.activity;
        if (activity.destroyed) {
            return;
        }
        WebView web = activity.webView;
        if (web == null) {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
        if (webView != web || !webResourceRequest.isForMainFrame()) {
            return;
        }
        // -11 is WebViewClient.ERROR_FAILED_SSL_HANDSHAKE and maps to TLS. -8 is ERROR_TIMEOUT and
        // maps to TIMEOUT. Every other code maps to CONNECTION. Sub-resource failures were already
        // ignored above.
        int errorCode = webResourceError.getErrorCode();
        this.activity.showErrorScreen(errorCode != -11 ? errorCode != -8 ? ErrorType.CONNECTION : ErrorType.TIMEOUT : ErrorType.TLS);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(httpAuthHandler, "handler");
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(realm, "realm");
        // HTTP authentication is never answered with credentials. Every challenge is cancelled.
        httpAuthHandler.cancel();
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        Intrinsics.checkNotNullParameter(webResourceResponse, "response");
        MainActivity activity = this.activity;
        if (activity.destroyed) {
            return;
        }
        WebView web = activity.webView;
        if (web == null) {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
        // Only main-frame responses with status 400 or higher count, so a 302 or a failing image
        // is ignored.
        if (webView != web || !webResourceRequest.isForMainFrame() || webResourceResponse.getStatusCode() < 400) {
            return;
        }
        int statusCode = webResourceResponse.getStatusCode();
        // 401 and 403 map to FORBIDDEN and 404 maps to MISSING. Anything else, for example 500 or
        // 429, maps to SERVER.
        this.activity.showErrorScreen(statusCode != 401 && statusCode != 403 ? statusCode != 404 ? ErrorType.SERVER : ErrorType.MISSING : ErrorType.FORBIDDEN);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(sslErrorHandler, "handler");
        Intrinsics.checkNotNullParameter(sslError, "error");
        // The handler is cancelled before any other check. The load never continues past a
        // certificate error, even for another view or after destroy.
        sslErrorHandler.cancel();
        MainActivity activity = this.activity;
        if (activity.destroyed) {
            return;
        }
        WebView web = activity.webView;
        if (web == null) {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
        if (webView != web) {
            return;
        }
        this.activity.showErrorScreen(ErrorType.TLS);
    }

    @Override // android.webkit.WebViewClient
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(renderProcessGoneDetail, "detail");
        MainActivity activity = this.activity;
        if (activity.destroyed) {
            // Every path returns true. This tells WebView the loss of the renderer was handled, so
            // the app process is not ended with it.
            return true;
        }
        WebView web = activity.webView;
        if (web == null) {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
        if (webView != web) {
            return true;
        }
        // The dead view is removed from rootLayout and destroyed. The progress bar is removed as
        // well, and then setupWebView is called.
        activity.cancelTimeout();
        MainActivity current = this.activity;
        // The counter is bumped here too, as in onPageStarted.
        current.lastCallbackTime++;
        ViewGroup viewGroup = current.rootLayout;
        if (viewGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }
        viewGroup.removeView(webView);
        webView.destroy();
        ViewGroup viewGroup2 = this.activity.rootLayout;
        if (viewGroup2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }
        View view = this.activity.progressBar;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
        }
        viewGroup2.removeView(view);
        this.activity.setupWebView();
        // The RENDERER error is shown only when webReady is set after setupWebView.
        if (!this.activity.webReady) {
            return true;
        }
        this.activity.showErrorScreen(ErrorType.RENDERER);
        return true;
    }

    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        // Returning null lets WebView fetch the request itself. Returning the 403 response blocks
        // it with an empty body.
        String scheme = webResourceRequest.getUrl().getScheme();
        // Sub-resources from content URIs load only when the user picked them for upload.
        if (Intrinsics.areEqual(scheme, "content") && !webResourceRequest.isForMainFrame()) {
            UploadSelection selection = this.activity.downloadHelper;
            if (selection == null) {
                Intrinsics.throwUninitializedPropertyAccessException("selectedUploads");
                throw null;
            }
            Uri url = webResourceRequest.getUrl();
            Intrinsics.checkNotNullExpressionValue(url, "getUrl(...)");
            // A content sub-resource loads only if its exact URI string is in the upload
            // selection's uris set. Otherwise it falls through to the checks below and is refused.
            if (Intrinsics.areEqual(url.getScheme(), "content") && ((ConcurrentHashMap.KeySetView) selection.selectedUris).contains(url.toString())) {
                return null;
            }
        }
        if (!Intrinsics.areEqual(scheme, "https")) {
            String string = webResourceRequest.getUrl().toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            if (!string.startsWith("blob:https://app-host.example/")) {
                String target = webResourceRequest.getUrl().toString();
                Intrinsics.checkNotNullExpressionValue(target, "toString(...)");
                Pattern pattern = Pattern.compile("data:image/(?:png|jpeg|webp);base64,[A-Za-z0-9+/=]+");
                Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                if (!pattern.matcher(target).matches()) {
                    return new WebResourceResponse("text/plain", "UTF-8", 403, "Forbidden", MapsKt.emptyMap(), new ByteArrayInputStream(new byte[0]));
                }
            }
        }
        return null;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        String url = webResourceRequest.getUrl().toString();
        Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
        // Sub-frame navigation goes ahead only for web URLs or "about:blank". Returning true
        // cancels every other frame load.
        if (!webResourceRequest.isForMainFrame()) {
            return (UrlRules.isWebUrl(url) || url.equals("about:blank")) ? false : true;
        }
        // App URLs load inside the view. Every later branch returns true, so the view itself never
        // leaves the app's URLs.
        if (UrlRules.isAppUrl(url)) {
            return false;
        }
        // A tel link needs a user gesture and 5 to 16 digits with an optional leading plus, so
        // "tel:+12345" matches and "tel:1234" does not. DIAL only opens the dialer. A missing
        // dialer is ignored and the load is still cancelled.
        if (webResourceRequest.hasGesture()) {
            Pattern pattern = Pattern.compile("tel:\\+?[0-9]{5,16}");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
            if (pattern.matcher(url).matches()) {
                try {
                    this.activity.startActivity(new Intent("android.intent.action.DIAL", webResourceRequest.getUrl()));
                    return true;
                } catch (ActivityNotFoundException e) {
                    return true;
                }
            }
        }
        // The URL without its "mailto:" prefix must match
        // Patterns.EMAIL_ADDRESS before a SENDTO intent is started.
        if (webResourceRequest.hasGesture() && url.startsWith("mailto:") && Patterns.EMAIL_ADDRESS.matcher(StringsKt.removePrefix(url, "mailto:")).matches()) {
            try {
                this.activity.startActivity(new Intent("android.intent.action.SENDTO", webResourceRequest.getUrl()));
                return true;
            } catch (ActivityNotFoundException e) {
                return true;
            }
        }
        // Web URLs outside the app that come from a user gesture open through openInBrowser.
        if (webResourceRequest.hasGesture() && UrlRules.isWebUrl(url)) {
            this.activity.openInBrowser(url);
            return true;
        }
        // Everything else is cancelled. A POST navigation also shows the PAYMENT error screen,
        // while other methods are dropped silently.
        if (Intrinsics.areEqual(webResourceRequest.getMethod(), "POST")) {
            this.activity.showErrorScreen(ErrorType.PAYMENT);
        }
        return true;
    }
}
