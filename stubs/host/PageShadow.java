/*
 * Stand-in for the WebView renderer (the WebView APK and the page it shows): a Robolectric shadow of
 * android.webkit.WebView, registered in src/test/resources/robolectric.properties. It keeps
 * Robolectric's ShadowWebView (settings, clients, history) and plays the page the way a real WebView
 * reports it, asynchronously on the main looper: each load reports onPageStarted, onPageCommitVisible
 * and onPageFinished; visual-state requests complete; scripts get the page's answer; the page can post
 * bridge messages to the listeners added through androidx.webkit, and their replies are recorded.
 * SUPPORT_LIBRARY is the APK's support-library factory that x0.l_2.a hands to androidx.webkit.
 */
package host;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class PageShadow extends ShadowWebView implements x0.WebViewProviderBoundaryInterface {
    /** Origin of the page's own messages when a test does not name one. */
    public static final String PAGE_ORIGIN = "https://app-host.example";

    /** The WebView APK's support-library factory (x0.l_2.a). */
    public static final x0.WebViewProviderFactoryBoundaryInterface SUPPORT_LIBRARY =
            new x0.WebViewProviderFactoryBoundaryInterface() {
                @Override
                public x0.WebViewProviderBoundaryInterface createWebView(WebView webView) {
                    return of(webView);
                }

                @Override
                public String[] getSupportedFeatures() {
                    return supportedFeatures.clone();
                }
            };

    /** The features the WebView APK lists; a test may drop some to play an older WebView (and restore them). */
    public static String[] supportedFeatures = {"WEB_MESSAGE_LISTENER", "CACHE_PROVIDER"};

    // ShadowWebView's bundle key for the saved history.
    private static final String HISTORY_KEY = "ShadowWebView.History";

    private record Listener(String[] originRules, Z2.a_2 handler) {
    }

    @RealObject
    private WebView view;

    private final List<String> loads = new ArrayList<>();
    private final List<String> scripts = new ArrayList<>();
    private final List<String> replies = new ArrayList<>();
    private final Map<String, String> answers = new LinkedHashMap<>();
    private final Map<String, Listener> listeners = new LinkedHashMap<>();
    private final x0.JsReplyProxyBoundaryInterface replyProxy = this::replyToPage;
    private boolean holdLoads;
    private String heldUrl;
    private int loadId;
    private boolean destroyed;

    public static PageShadow of(WebView webView) {
        return (PageShadow) Shadow.extract(webView);
    }

    // ---- test-facing controls and records ----

    /** While true, a started load reports onPageStarted only and never finishes (until finishHeldLoad). */
    public void holdLoads(boolean hold) {
        holdLoads = hold;
    }

    /** Lets a held load go on: posts its onPageCommitVisible and onPageFinished. */
    public void finishHeldLoad() {
        String url = heldUrl;
        heldUrl = null;
        if (url != null) {
            finishLoad(loadId, url);
        }
    }

    /** From now on, scripts containing text are answered with answer (a JSON value as text). */
    public void answerScriptsContaining(String text, String answer) {
        answers.put(text, answer);
    }

    /** The page posts message on its bridge object from the main frame of PAGE_ORIGIN. */
    public void postFromPage(String message) {
        postFromPage(PAGE_ORIGIN, message);
    }

    /** The page posts message from the main frame of origin; it reaches every listener whose rules allow it. */
    public void postFromPage(String origin, String message) {
        Uri source = Uri.parse(origin);
        postMain(() -> {
            if (destroyed) {
                return;
            }
            for (Listener listener : new ArrayList<>(listeners.values())) {
                if (allows(listener.originRules(), source)) {
                    listener.handler().onPostMessage(view, message, source, true, replyProxy);
                }
            }
        });
    }

    /** Every page load started (loadUrl, goBack, restoreState), in order. */
    public List<String> loads() {
        return loads;
    }

    /** Every script evaluated, in order. */
    public List<String> scripts() {
        return scripts;
    }

    /** Every reply the page received through a reply proxy (x0.f.a.postMessage), in order. */
    public List<String> repliesToPage() {
        return replies;
    }

    // ---- androidx.webkit boundary (the WebView APK side) ----

    @Override
    public void addWebMessageListener(String jsObjectName, String[] allowedOriginRules, Z2.a_2 listener) {
        if (listeners.containsKey(jsObjectName)) {
            throw new IllegalArgumentException(jsObjectName + " was already added.");
        }
        listeners.put(jsObjectName, new Listener(allowedOriginRules.clone(), listener));
    }

    // ---- android.webkit.WebView ----

    @Implementation
    @Override
    protected void loadUrl(String url) {
        loadUrl(url, null);
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Loading the current URL again replaces its history entry instead of adding one.
        if (!url.equals(getUrl())) {
            pushEntryToHistory(url);
        }
        super.loadUrl(url, additionalHttpHeaders);
        startLoad(url);
    }

    @Implementation
    protected void stopLoading() {
        loadId++;
        heldUrl = null;
    }

    @Implementation
    @Override
    protected void goBack() {
        if (canGoBack()) {
            super.goBack();
            startLoad(getUrl());
        }
    }

    /** Clears the back/forward list but keeps the current entry, as WebView does. */
    @Implementation
    @Override
    protected void clearHistory() {
        String current = getUrl();
        super.clearHistory();
        if (current != null) {
            pushEntryToHistory(current);
        }
    }

    /** Saves a snapshot of the history (not the live list). */
    @Implementation
    @Override
    protected WebBackForwardList saveState(Bundle outState) {
        WebBackForwardList list = super.saveState(outState);
        ArrayList<String> saved = outState.getStringArrayList(HISTORY_KEY);
        if (saved != null) {
            outState.putStringArrayList(HISTORY_KEY, new ArrayList<>(saved));
        }
        return list;
    }

    /** Restores a saved history and, as WebView does, loads its current entry again. */
    @Implementation
    @Override
    protected WebBackForwardList restoreState(Bundle inState) {
        Bundle copy = new Bundle(inState);
        ArrayList<String> saved = inState.getStringArrayList(HISTORY_KEY);
        if (saved != null) {
            copy.putStringArrayList(HISTORY_KEY, new ArrayList<>(saved));
        }
        WebBackForwardList list = super.restoreState(copy);
        if (list != null) {
            startLoad(getUrl());
        }
        return list;
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        if (destroyed) {
            return;
        }
        scripts.add(script);
        if (callback == null) {
            return;
        }
        String answer = "null";
        for (Map.Entry<String, String> entry : answers.entrySet()) {
            if (script.contains(entry.getKey())) {
                answer = entry.getValue();
                break;
            }
        }
        String result = answer;
        postMain(() -> callback.onReceiveValue(result));
    }

    @Implementation
    protected void postVisualStateCallback(long requestId, WebView.VisualStateCallback callback) {
        postMain(() -> {
            if (!destroyed) {
                callback.onComplete(requestId);
            }
        });
    }

    @Implementation
    @Override
    protected void destroy() {
        super.destroy();
        destroyed = true;
        loadId++;
    }

    // ---- the page ----

    private void startLoad(String url) {
        int id = ++loadId;
        heldUrl = null;
        loads.add(url);
        postForLoad(id, () -> {
            WebViewClient client = getWebViewClient();
            if (client != null) {
                client.onPageStarted(view, url, null);
            }
        });
        if (holdLoads) {
            heldUrl = url;
        } else {
            finishLoad(id, url);
        }
    }

    private void finishLoad(int id, String url) {
        postForLoad(id, () -> {
            WebViewClient client = getWebViewClient();
            if (client != null) {
                client.onPageCommitVisible(view, url);
            }
        });
        postForLoad(id, () -> {
            WebViewClient client = getWebViewClient();
            if (client != null) {
                client.onPageFinished(view, url);
            }
        });
    }

    // A later load, stopLoading or destroy cancels what is still pending for this load.
    private void postForLoad(int id, Runnable step) {
        postMain(() -> {
            if (id == loadId && !destroyed) {
                step.run();
            }
        });
    }

    // Replies may come from any thread; the page receives them on the main thread, none after destroy.
    private void replyToPage(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            postMain(() -> replyToPage(message));
            return;
        }
        if (!destroyed) {
            replies.add(message);
        }
    }

    private static void postMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // androidx.webkit origin rules: "*", or scheme://host[:port] with an optional leading "*." on the host.
    private static boolean allows(String[] rules, Uri origin) {
        String host = origin.getHost();
        for (String rule : rules) {
            if (rule.equals("*")) {
                return true;
            }
            Uri allowed = Uri.parse(rule);
            String allowedHost = allowed.getHost();
            if (host == null || allowedHost == null || !Objects.equals(allowed.getScheme(), origin.getScheme())
                    || port(allowed) != port(origin)) {
                continue;
            }
            if (allowedHost.startsWith("*.") ? host.endsWith(allowedHost.substring(1)) : allowedHost.equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }

    private static int port(Uri uri) {
        if (uri.getPort() != -1) {
            return uri.getPort();
        }
        return "https".equals(uri.getScheme()) ? 443 : "http".equals(uri.getScheme()) ? 80 : -1;
    }
}
