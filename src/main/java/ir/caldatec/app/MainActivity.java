/*
 * Hosts one WebView in a full-screen FrameLayout and carries traffic between the page and the
 * device. onCreate applies the stored theme, builds the WebView through setupWebView, registers a
 * message listener limited to the app host, and then either restores saved history or loads the
 * home or deep-link URL. Page messages reach handleBridgeMessage, which dispatches on type and
 * answers through sendReply. Downloads, bank returns and routes live in fields and AppFlags that
 * onStop, onResume and onNewIntent read and update. Loading, error and cover views are swapped in
 * and out of rootLayout.
 */
package ir.caldatec.app;

import app.bridge2.BackKeyCallback;
import app.bridge2.PageMessageListener;
import app.bridge2.RootInsetsListener;
import kotlin.Pair;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import notifications.NoticeHelpers;
import tasks.DelayedTask;

import J.b_2;

import M.J_2;
import M.i0_2;
import M.k0_2;
import M.l0_2;



import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.lifecycle.K_2;

import com.google.firebase.messaging.FirebaseMessaging;

import common.AppFlags;
import common.UploadSelection;

import app.bridge2.ActivityCallback;
import app.bridge2.AppWebChromeClient;
import app.bridge2.AppWebViewClient;
import app.bridge2.BridgeCallback;
import app.bridge2.CookieFlushCallback;
import app.bridge2.DownloadHandler;
import app.bridge2.ErrorType;
import app.bridge2.DeferredAction;
import app.bridge2.DownloadHandler2;
import app.bridge2.FallbackUrlCallback;
import app.bridge2.InstallationStore;
import app.bridge2.LoadingView;
import app.bridge2.MessageDialogView;
import app.bridge2.PageReadyCallback;
import app.bridge2.PendingDownload;
import app.bridge2.RetryOrSettingsAction;

import urls.UrlRules;

import e.f;

import h.A_2;
import h.g_2;
import h.h_2;
import h.i;
import h.o_2;

import java.io.File;
import java.net.URI;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import m.t_2;

import org.json.JSONObject;

import app.bridge.ProxyHolder;


public final class MainActivity extends i {
    /**
     * Created in onCreate after super.onCreate. It holds prefs such as token and bank_return plus
     * the binding and generation used by the bridge.
     */
    public InstallationStore state;
    public boolean darkMode;
    public FrameLayout rootLayout;
    public WebView webView;
    public ProgressBar progressBar;
    public LoadingView splashView;
    public MessageDialogView errorView;
    /**
     * Pending file-chooser callback. onDestroy answers it with null so the page's request
     * completes.
     */
    public ValueCallback filePathCallback;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public View customView;
    /**
     * Set in onDestroy before the WebView is torn down. sendReply, dispatchEventToWeb and
     * onPageVisualReady check it so they stop touching the view.
     */
    public boolean destroyed;
    public PendingDownload exporter;
    public UploadSelection downloadHelper;
    public Uri cameraImageUri;
    /**
     * Plain cover added by onStop over all content and removed by onResume.
     */
    public View resumeCoverView;
    /**
     * Load timeout posted by onResume. cancelTimeout clears it so that at most one is pending.
     */
    public DelayedTask pendingTimeout;
    /**
     * Only one download runs at a time. While this is non-null, download-start answers BUSY.
     */
    public Pair activeDownload;
    public PermissionRequest pendingPermissionRequest;
    public final n0.a_2 viewRegistry = new n0.a_2();
    /**
     * Set by onStop when a bank_return path is stored, and consumed once by onResume.
     */
    public boolean awaitingBankReturn;
    public final f fileChooserLauncher;
    /**
     * Set by showErrorScreen. It stops visual-ready callbacks and keeps onResume from posting a
     * new timeout.
     */
    public boolean errorShown;
    /**
     * Start URL. onCreate replaces it with the restored page URL when that URL passes UrlRules.isAppUrl.
     */
    public String homeUrl;
    public Set allowedOrigins;
    /**
     * True only after setupWebView has fully configured the WebView. It stays false when the
     * message-listener feature is missing.
     */
    public boolean webReady;
    public boolean pageReady;
    public long lastCallbackTime;
    /**
     * messageCount and messageWindowStart form the fixed one-minute window used by the rate limit
     * in handleBridgeMessage.
     */
    public int messageCount;
    public long messageWindowStart;
    /**
     * Runs on the main looper so the load timeout can touch views.
     */
    public final Handler mainHandler;
    public final f photoPickerLauncher;
    public final f downloadSaverLauncher;
    public final f permissionLauncher;

    /**
     * Each launcher pairs an ActivityCallback with a b0.E_2 contract. The ActivityCallback index
     * (1 to 4 here) selects the handler; index 0 goes to the web message listener in setupWebView.
     * All launchers are created once and kept final.
     */
    public MainActivity() {
        ((t_2) j.c).e("androidx:appcompat", new g_2(this));
        h(new h_2(this));
        allowedOrigins = SetsKt.emptySet();
        b0.E_2 fileContract = new b0.E_2(2);
        fileChooserLauncher = l(new ActivityCallback(this, 1), fileContract);
        homeUrl = "https://app-host.example/app/";
        mainHandler = new Handler(Looper.getMainLooper());
        b0.E_2 photoContract = new b0.E_2(4);
        photoPickerLauncher = l(new ActivityCallback(this, 2), photoContract);
        b0.E_2 saveContract = new b0.E_2(1);
        downloadSaverLauncher = l(new ActivityCallback(this, 3), saveContract);
        b0.E_2 permissionContract = new b0.E_2(3);
        permissionLauncher = l(new ActivityCallback(this, 4), permissionContract);
    }

    // Bits 8 and 16 of defaultsMask replace data and error with their defaults.
    public static void sendReply(MainActivity activity, x0.f replyProxy, JSONObject request, boolean ok,
            JSONObject data, String error, int defaultsMask) {
        // The reply is the JSON {id, ok, data, error} and echoes the request id so the page can
        // match it. Example: mask 8 with error BAD_DESTINATION gives data {} and keeps that error.
        // Mask 24 is 8 plus 16, so both fields take their defaults.
        try {
            if ((defaultsMask & 8) != 0) {
                data = new JSONObject();
            }
            if ((defaultsMask & 0x10) != 0) {
                error = "FAILED";
            }
            // Nothing is posted after onDestroy. An IllegalStateException while posting is
            // swallowed, so the page then gets no reply at all.
            if (!activity.destroyed) {
                try {
                    String reply = new JSONObject().put("id", request.optInt("id")).put("ok", ok).put("data", data)
                            .put("error", error).toString();
                    // When x0.k_2.c.b() is false, this UnsupportedOperationException reaches the
                    // outer catch and is rethrown to the caller.
                    if (!x0.k_2.c.b()) {
                        throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                    }
                    replyProxy.a.postMessage(reply);
                    return;
                } catch (IllegalStateException ignored) {
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows any Throwable, checked ones included, without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Asks the WebView to report when everything up to requestId has been drawn and hands that
     * report to PageReadyCallback. The request is skipped once the error screen is up, after
     * destroy, or when view is no longer the active WebView.
     */
    public static final void onPageVisualReady(MainActivity activity, WebView view, long requestId) {
        if (activity.errorShown) {
            return;
        }
        if (view == activity.webView && !activity.destroyed) {
            view.postVisualStateCallback(requestId, new PageReadyCallback(activity, view, requestId));
        }
    }

    /**
     * Opens the URL in an external app as a browsable VIEW intent. If no app can take it, the
     * BROWSER error screen replaces the page.
     */
    public final void openInBrowser(String url) {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url))
                    .addCategory("android.intent.category.BROWSABLE"));
        } catch (ActivityNotFoundException e) {
            showErrorScreen(ErrorType.BROWSER);
        }
    }

    /**
     * Every handled type replies once through sendReply, with three exceptions. A successful
     * download-start defers its reply. The download chunk, finish and cancel types reply from
     * BridgeCallback. Unknown types get no reply.
     */
    public final void handleBridgeMessage(JSONObject message, x0.f replyProxy) {
        try {
            // At most 3000 messages are accepted per minute.
            long now = SystemClock.elapsedRealtime();
            // The window restarts only after more than 60000 ms have passed since it began. The
            // counter grows before the id check, so messages with a missing or non-positive id
            // count against the limit and are dropped without a reply.
            if (now - messageWindowStart > 60000L) {
                messageWindowStart = now;
                messageCount = 0;
            }
            if (++messageCount > 3000 || message.optInt("id", 0) < 1) {
                return;
            }
            String type = message.optString("type");
            if (type == null) {
                return;
            }
            switch (type) {
                // Replies with the stored registration, the current generation, and whether a
                // non-empty token is saved in prefs. Mask 16 fills error with its default.
                case "registration": {
                    JSONObject registration = state.toJson(this)
                            .put("generation", state.getGeneration());
                    String token = state.prefs.getString("token", "");
                    JSONObject payload = registration.put("available", token.length() > 0);
                    sendReply(this, replyProxy, message, true, payload, null, 16);
                    return;
                }
                // Accepted only when all of these hold: the URL parses and passes UrlRules.isWebUrl; it
                // targets the app host's payment path with no query; its fragment is 64 lowercase
                // hex characters; and the return path resolves on the app host through UrlRules.normalize.
                // Any failure gives BAD_DESTINATION with empty data.
                case "payment": {
                    String url = message.optString("url");
                    String returnPath = message.optString("return_path");
                    URI uri = UrlRules.parse(url);
                    if (uri != null && UrlRules.isWebUrl(url) && Objects.equals(uri.getHost(), "app-host.example")
                            && Objects.equals(uri.getPath(), "/mobile-payment.php")
                            && uri.getRawQuery() == null) {
                        Pattern pattern = Pattern.compile("[a-f0-9]{64}");
                        String fragment = uri.getFragment();
                        // A missing fragment is tested as the empty string, which never matches.
                        if (pattern.matcher(fragment != null ? fragment : "").matches()
                                && UrlRules.normalize("https://app-host.example" + returnPath) != null) {
                            // The return path is stored before leaving the app. onStop turns it
                            // into awaitingBankReturn, and onResume loads it.
                            state.setBankReturn(returnPath);
                            openInBrowser(url);
                            sendReply(this, replyProxy, message, true, null, null, 24);
                            return;
                        }
                    }
                    sendReply(this, replyProxy, message, false, null, "BAD_DESTINATION", 8);
                    return;
                }
                case "download-start": {
                    if (activeDownload != null) {
                        sendReply(this, replyProxy, message, false, null, "BUSY", 8);
                        return;
                    }
                    long size = message.optLong("size");
                    // Size must be from 1 to 52428800 bytes, which is 50 × 1024 × 1024. A missing
                    // size reads as 0, so it also gets FILE_TOO_LARGE.
                    if (1L <= size && size < 52428801L) {
                        activeDownload = new Pair(message, replyProxy);
                        String name = message.optString("name",
                                "\u0641\u0627\u06cc\u0644 \u062f\u0627\u0646\u0644\u0648\u062f");
                        Pattern pattern = Pattern.compile("[\\p{Cntrl}/\\\\]");
                        // Control characters, slashes and backslashes become underscores, so a/b
                        // becomes a_b. It is then cut to 100 characters.
                        String safeName = pattern.matcher(name).replaceAll("_");
                        String fileName = StringsKt.take(safeName, 100);
                        // No reply is sent here. The saver launcher's callback carries on with
                        // activeDownload, which holds this message and reply proxy.
                        downloadSaverLauncher.C(fileName);
                        return;
                    }
                    sendReply(this, replyProxy, message, false, null, "FILE_TOO_LARGE", 8);
                    return;
                }
                case "bound": {
                    String binding = message.optString("binding");
                    Pattern pattern = Pattern.compile("[a-f0-9]{32}");
                    boolean bound;
                    // The binding must be 32 lowercase hex characters before state.bind is tried.
                    // The reply is ok whatever the outcome, and the notification prompt runs only
                    // when bind returns true.
                    if (pattern.matcher(binding).matches()) {
                        String generation = message.optString("generation");
                        bound = state.bindIfMatch(generation, binding, null);
                    } else {
                        bound = false;
                    }
                    sendReply(this, replyProxy, message, true, null, null, 24);
                    if (bound) {
                        requestNotificationPermission();
                    }
                    return;
                }
                case "route": {
                    String route = message.optString("route");
                    // The route is kept in AppFlags only when UrlRules.isAppUrl accepts it on the app host.
                    // onResume reapplies it each time the app returns to the foreground.
                    if (UrlRules.isAppUrl("https://app-host.example" + route)) {
                        AppFlags.hasRoute = true;
                        AppFlags.route = route;
                        // clearRouteNotices runs now only while in the foreground, and not when the page
                        // sends visible false.
                        if (AppFlags.foreground && message.optBoolean("visible", true)) {
                            NoticeHelpers.clearRouteNotices(this, route);
                        }
                        requestNotificationPermission();
                    }
                    sendReply(this, replyProxy, message, true, null, null, 24);
                    return;
                }
                case "theme": {
                    boolean dark = message.optBoolean("dark");
                    darkMode = dark;
                    String mode = message.optString("mode");
                    // An unknown or missing mode falls back to dark or light from the dark flag,
                    // so system is stored only when sent explicitly. onCreate reads panel_mode on
                    // the next launch.
                    if (!SetsKt.setOf(new String[]{"light", "dark", "system"}).contains(mode)) {
                        mode = null;
                    }
                    if (mode == null) {
                        mode = dark ? "dark" : "light";
                    }
                    getPreferences(MODE_PRIVATE).edit().putString("panel_mode", mode).apply();
                    o_2 delegate = m();
                    int nightMode;
                    // Same mapping as onCreate: dark gives 2, light gives 1, anything else gives
                    // -1. The delegate is reapplied only when the value changes and delegateImpl.V
                    // is set.
                    if (Objects.equals(mode, "dark")) {
                        nightMode = 2;
                    } else if (Objects.equals(mode, "light")) {
                        nightMode = 1;
                    } else {
                        nightMode = -1;
                    }
                    A_2 delegateImpl = (A_2) delegate;
                    if (delegateImpl.Z != nightMode) {
                        delegateImpl.Z = nightMode;
                        if (delegateImpl.V) {
                            delegateImpl.m(true, true);
                        }
                    }
                    // Colours follow the dark flag rather than mode, so mode system with dark
                    // false paints the light colour.
                    rootLayout.setBackgroundColor(darkMode ? -16644585 : -1);
                    webView.setBackgroundColor(darkMode ? -16644585 : -1);
                    Window window = getWindow();
                    d1.f insetsHelper = new d1.f(rootLayout);
                    int sdk = Build.VERSION.SDK_INT;
                    y0.B_2 insetsController;
                    // The insets controller class is chosen by SDK level: 35 and up, 30 to 34, or
                    // older.
                    if (sdk >= 35) {
                        insetsController = new l0_2(window, insetsHelper);
                    } else if (sdk >= 30) {
                        insetsController = new k0_2(window, insetsHelper);
                    } else {
                        insetsController = new i0_2(window, insetsHelper);
                    }
                    boolean lightBars = !dark;
                    insetsController.E(lightBars);
                    insetsController.D(lightBars);
                    sendReply(this, replyProxy, message, true, null, null, 24);
                    return;
                }
                // Both types clear the session and the remembered route. Only logout also removes
                // cookies, back history and all web storage.
                case "logout":
                case "session-lost": {
                    state.reset(this);
                    AppFlags.hasRoute = false;
                    if (Objects.equals(message.optString("type"), "logout")) {
                        CookieManager.getInstance().removeAllCookies(new CookieFlushCallback());
                        webView.clearHistory();
                        WebStorage.getInstance().deleteAllData();
                    }
                    sendReply(this, replyProxy, message, true, null, null, 24);
                    return;
                }
                case "download-cancel":
                case "download-finish":
                case "download-chunk":
                    // Launches DownloadHandler2 with the message and reply proxy on
                    // K_2.e(this). Any reply comes from there, not from this method.
                    BuildersKt.launch(K_2.e(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadHandler2(this, replyProxy, message));
                    return;
                default:
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Both fields are cleared even when nothing was shown, so repeated calls do nothing further.
     */
    public final void hideCustomView() {
        View view = customView;
        if (view != null) {
            rootLayout.removeView(view);
        }
        customView = null;
        WebChromeClient.CustomViewCallback callback = customViewCallback;
        if (callback != null) {
            callback.onCustomViewHidden();
        }
        customViewCallback = null;
    }

    /**
     * Grants only while the activity is live, in the foreground and not finishing, and only when
     * all of these hold: the request origin without trailing slashes equals the app host; the current
     * page passes UrlRules.isAppUrl; its path is the account kyc page; and a binding is stored.
     */
    public final boolean canAutoGrantPermission(PermissionRequest request) {
        if (destroyed || isFinishing() || !AppFlags.foreground) {
            return false;
        }
        String origin = request.getOrigin().toString();
        if (!Objects.equals(StringsKt.trimEnd(origin, new char[]{'/'}), "https://app-host.example")) {
            return false;
        }
        if (!UrlRules.isAppUrl(webView.getUrl())) {
            return false;
        }
        if (!Objects.equals(Uri.parse(webView.getUrl()).getPath(), "/app/account/kyc")) {
            return false;
        }
        return state.getBinding().length() > 0 && !destroyed;
    }

    /**
     * Without a configured WebView, this shows the WEBVIEW error. Otherwise it loads only URLs
     * that UrlRules.isAppUrl accepts and silently ignores the rest.
     */
    public final void loadOrShowError(String url) {
        if (!webReady) {
            showErrorScreen(ErrorType.WEBVIEW);
        } else {
            if (!UrlRules.isAppUrl(url)) {
                return;
            }
            webView.loadUrl(url);
        }
    }

    public final void showErrorScreen(ErrorType type) {
        cancelTimeout();
        // With pageReady false, onNewIntent loads deep links directly instead of asking the page
        // to navigate.
        errorShown = true;
        pageReady = false;
        AppFlags.hasRoute = false;
        ProgressBar bar = progressBar;
        if (bar != null) {
            // Visibility 4 is INVISIBLE. The WebView keeps its layout space but is hidden behind
            // the error view.
            bar.setVisibility(View.INVISIBLE);
        }
        LoadingView loadingView = splashView;
        if (loadingView != null) {
            rootLayout.removeView(loadingView);
        }
        splashView = null;
        webView.stopLoading();
        webView.setVisibility(View.INVISIBLE);
        MessageDialogView oldErrorView = errorView;
        if (oldErrorView != null) {
            rootLayout.removeView(oldErrorView);
        }
        // Any earlier error view has already been removed, so only this one stays in rootLayout.
        // Its actions are DeferredAction and a RetryOrSettingsAction for this error type.
        MessageDialogView newErrorView = new MessageDialogView(this, type, new DeferredAction(1, this),
                new RetryOrSettingsAction(this, 1, type));
        rootLayout.addView(newErrorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        errorView = newErrorView;
    }

    public final void showLoadingScreen() {
        MessageDialogView oldErrorView = errorView;
        if (oldErrorView != null) {
            rootLayout.removeView(oldErrorView);
        }
        errorView = null;
        LoadingView oldLoadingView = splashView;
        if (oldLoadingView != null) {
            rootLayout.removeView(oldLoadingView);
        }
        // Visibility 0 makes the WebView visible again after an error screen. The new LoadingView
        // is stacked on top of it in the current theme.
        webView.setVisibility(View.VISIBLE);
        LoadingView loadingView = new LoadingView(this, darkMode);
        rootLayout.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        splashView = loadingView;
    }

    public final String extractDeepLink(Intent intent) {
        if (intent == null) {
            return null;
        }
        // A notification intent is used only when its notice_binding equals the stored, non-empty
        // binding. Its route must then match one of three forms: wallet/transactions; escrow/ plus
        // 18 digits with an optional /chat; or support/ plus 1 to 19 digits with no leading zero.
        // Example: escrow/123456789012345678/chat passes, while support/0 fails and yields null.
        if (Objects.equals(intent.getAction(), "ir.caldatec.app.NOTICE")) {
            String binding = intent.getStringExtra("notice_binding");
            if (Objects.equals(binding, state.getBinding())) {
                if (state.getBinding().length() > 0) {
                    String route = intent.getStringExtra("notice_route");
                    if (!Objects.equals(route, "wallet/transactions")) {
                        Pattern escrowPattern = Pattern.compile("escrow/[0-9]{18}(/chat)?");
                        if (!escrowPattern.matcher(route == null ? "" : route).matches()) {
                            Pattern supportPattern = Pattern.compile("support/[1-9][0-9]{0,18}");
                            if (!supportPattern.matcher(route != null ? route : "").matches()) {
                                return null;
                            }
                        }
                    }
                    // The accepted route is appended to the app base path.
                    return "https://app-host.example/app/" + route;
                }
            }
        }
        if (Objects.equals(intent.getAction(), "android.intent.action.VIEW")) {
            // VIEW intents pass their data string through UrlRules.normalize. Any other action yields null.
            return UrlRules.normalize(intent.getDataString());
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String mode = getPreferences(MODE_PRIVATE).getString("panel_mode", "system");
        // Dark applies when the stored mode is dark, or when it is not light and the
        // configuration's night bits (uiMode & 0x30) equal 32.
        darkMode = Objects.equals(mode, "dark")
                || !Objects.equals(mode, "light") && (getResources().getConfiguration().uiMode & 0x30) == 32;
        o_2 delegate = m();
        int nightMode;
        if (Objects.equals(mode, "dark")) {
            nightMode = 2;
        } else if (Objects.equals(mode, "light")) {
            nightMode = 1;
        } else {
            nightMode = -1;
        }
        A_2 delegateImpl = (A_2) delegate;
        if (delegateImpl.Z != nightMode) {
            delegateImpl.Z = nightMode;
            if (delegateImpl.V) {
                delegateImpl.m(true, true);
            }
        }
        if (Build.VERSION.SDK_INT >= 31) {
            new b_2(this).p();
        } else {
            new ProxyHolder(4, this).applyThemeAttributes();
        }
        // state, exporter and downloadHelper are built only after super.onCreate, so nothing
        // earlier in this method may use them.
        super.onCreate(savedInstanceState);
        state = new InstallationStore(this);
        exporter = new PendingDownload(this);
        downloadHelper = new UploadSelection(this);
        a.a_2.G(getWindow(), false);
        (rootLayout = new FrameLayout(this)).setLayoutDirection(1);
        rootLayout.setBackgroundColor(darkMode ? -16644585 : -1);
        setContentView(rootLayout);
        RootInsetsListener insetsListener = new RootInsetsListener(28);
        WeakHashMap viewMap = J_2.a;
        M.B_2.l(rootLayout, insetsListener);
        Window window = getWindow();
        d1.f insetsHelper = new d1.f(rootLayout);
        int sdk = Build.VERSION.SDK_INT;
        y0.B_2 insetsController;
        if (sdk >= 35) {
            insetsController = new l0_2(window, insetsHelper);
        } else if (sdk >= 30) {
            insetsController = new k0_2(window, insetsHelper);
        } else {
            insetsController = new i0_2(window, insetsHelper);
        }
        insetsController.E(!darkMode);
        insetsController.D(!darkMode);
        // setupWebView adds views to rootLayout, so rootLayout must already be set as content. If
        // setupWebView fails it shows the error screen, and webReady stays false, so no splash is
        // added.
        setupWebView();
        if (webReady) {
            showLoadingScreen();
        }
        i().a(this, new BackKeyCallback(this));
        String deepLink = extractDeepLink(getIntent());
        // A deep link wins over a pending bank return, which is cleared.
        if (deepLink != null) {
            state.setBankReturn("");
        }
        Bundle webState = savedInstanceState != null ? savedInstanceState.getBundle("web") : null;
        // A restored history is used only when every entry is an allowed URL.
        boolean restored = false;
        // Restoring is tried only without a deep link. The bundle key web matches
        // onSaveInstanceState. A null list or any exception falls back to a fresh load.
        if (deepLink == null && webState != null) {
            try {
                WebBackForwardList history = webView.restoreState(webState);
                if (history != null) {
                    restored = true;
                    int size = history.getSize();
                    for (int index = 0; index < size; index++) {
                        if (!UrlRules.isAppUrl(history.getItemAtIndex(index).getUrl())) {
                            restored = false;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                restored = false;
            }
        }
        // After a good restore, the current URL becomes homeUrl when UrlRules.isAppUrl accepts it. Otherwise
        // the deep link, or else homeUrl, is loaded.
        if (restored) {
            String url = webView.getUrl();
            if (url != null) {
                String allowedUrl = UrlRules.isAppUrl(url) ? url : null;
                if (allowedUrl != null) {
                    homeUrl = allowedUrl;
                }
            }
        } else {
            loadOrShowError(deepLink == null ? homeUrl : deepLink);
        }
        // Requests the messaging token and passes the result to BridgeCallback 0 through M0.b_2 on
        // t1.i.a. BridgeCallback 1 is published in AppFlags and removed again in onDestroy.
        t1.m_2 tokenTask = FirebaseMessaging.c().e();
        BridgeCallback tokenHook = new BridgeCallback(this, 0);
        M0.b_2 tokenListener = new M0.b_2(12, tokenHook);
        tokenTask.b(t1.i.a, tokenListener);
        AppFlags.activityHook = new BridgeCallback(this, 1);
    }

    @Override
    public final void onDestroy() {
        LoadingView loadingView = splashView;
        if (loadingView != null) {
            rootLayout.removeView(loadingView);
        }
        splashView = null;
        cancelTimeout();
        hideCustomView();
        destroyed = true;
        AppFlags.foreground = false;
        AppFlags.activityHook = null;
        // A pending file-chooser request is answered with null so the page does not wait forever.
        ValueCallback callback = filePathCallback;
        if (callback != null) {
            callback.onReceiveValue(null);
        }
        filePathCallback = null;
        exporter.clear();
        // WebView timers are global to the process, so the pause from onStop is undone before this
        // view is detached and destroyed.
        webView.resumeTimers();
        webView.stopLoading();
        webView.setWebChromeClient(null);
        rootLayout.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
            setIntent(intent);
            // Only a link that extractDeepLink accepts does anything. It also discards any pending
            // bank return.
            String deepLink = extractDeepLink(intent);
            if (deepLink == null) {
                return;
            }
            state.setBankReturn("");
            awaitingBankReturn = false;
            // Before the first page is ready, the link is loaded outright. After that, the page
            // gets the chance to route within itself.
            if (!pageReady) {
                loadOrShowError(deepLink);
                return;
            }
            // The path is built from the raw path and the ?query of UrlRules.normalize's result. Any fragment
            // is dropped.
            String normalized = UrlRules.normalize(deepLink);
            String path;
            if (normalized != null) {
                URI uri = new URI(normalized);
                String rawPath = uri.getRawPath();
                String rawQuery = uri.getRawQuery();
                String query = "";
                if (rawQuery != null) {
                    query = "?".concat(rawQuery);
                }
                path = rawPath + query;
            } else {
                path = null;
            }
            if (path != null) {
                // Calls the page's navigate hook with the JSON-quoted path, or evaluates to false
                // when the hook is absent. FallbackUrlCallback gets that result together with the
                // original deep link.
                webView.evaluateJavascript("window.PayadMobile ? window.PayadMobile.navigate("
                        + JSONObject.quote(path) + ") : false", new FallbackUrlCallback(this, deepLink));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppFlags.foreground = true;
        // The remembered route is reapplied through clearRouteNotices and Z2.b_2.i on every return to the
        // foreground.
        if (AppFlags.hasRoute) {
            NoticeHelpers.clearRouteNotices(this, AppFlags.route);
            Z2.b_2.i(this);
        }
        View view = resumeCoverView;
        if (view != null) {
            rootLayout.removeView(view);
        }
        resumeCoverView = null;
        // While the page is still loading without error, the DelayedTask(15, this) timeout is posted for
        // 30000 ms. Any earlier one is cancelled first.
        if (webReady && !pageReady && !errorShown) {
            cancelTimeout();
            DelayedTask timeout = pendingTimeout = new DelayedTask(15, this);
            mainHandler.postDelayed(timeout, 30000L);
        }
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
            // After a bank visit, the stored path is read and cleared in one pass and loaded on
            // the app host when UrlRules.normalize accepts it. Either way the method returns without sending
            // the token event.
            if (awaitingBankReturn) {
                String bankReturn = state.prefs.getString("bank_return", "");
                if (bankReturn.length() > 0) {
                    String returnPath = state.prefs.getString("bank_return", "");
                    state.setBankReturn("");
                    awaitingBankReturn = false;
                    if (UrlRules.normalize("https://app-host.example".concat(returnPath)) != null) {
                        loadOrShowError("https://app-host.example".concat(returnPath));
                        return;
                    }
                    return;
                }
            }
            if (webView != null) {
                // Otherwise the page receives payad:token-changed with an empty detail.
                dispatchEventToWeb("payad:token-changed", new JSONObject());
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Bundle bundle = new Bundle();
        // onCreate restores this history under the same key after the activity is recreated.
        webView.saveState(bundle);
        outState.putBundle("web", bundle);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStop() {
        // A permission request still waiting for an answer is denied and forgotten.
        PermissionRequest permissionRequest = pendingPermissionRequest;
        if (permissionRequest != null) {
            permissionRequest.deny();
        }
        pendingPermissionRequest = null;
        webView.evaluateJavascript("window.dispatchEvent(new Event(\"payad:background\"));", null);
        AppFlags.foreground = false;
        // A stored bank return means a payment page was opened, so onResume must load the return
        // path afterwards.
        String bankReturn = state.prefs.getString("bank_return", "");
        if (bankReturn.length() > 0) {
            awaitingBankReturn = true;
        }
        cancelTimeout();
        if (webReady) {
            // Media is paused only when the WebView was fully configured.
            webView.evaluateJavascript("document.querySelectorAll('video,audio').forEach(media=>media.pause());", null);
        }
        webView.onPause();
        webView.pauseTimers();
        // Cookies are written to storage before the app may be killed in the background.
        CookieManager.getInstance().flush();
        // This cover in the theme colour hides page content until onResume removes it.
        View view = new View(this);
        view.setBackgroundColor(darkMode ? -16644585 : -1);
        resumeCoverView = view;
        rootLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        super.onStop();
    }

    public final void requestNotificationPermission() {
        // On SDK 33 and above without POST_NOTIFICATIONS, the runtime prompt is launched once,
        // tracked by notification_prompted in the activity preferences. Later calls return without
        // effect. On older SDKs, or once granted, syncAndOfferChannelSettings runs instead.
        if (Build.VERSION.SDK_INT >= 33 && B.a_2.a(this, "android.permission.POST_NOTIFICATIONS") != 0) {
            SharedPreferences prefs = getPreferences(MODE_PRIVATE);
            if (!prefs.getBoolean("notification_prompted", false)) {
                prefs.edit().putBoolean("notification_prompted", true).apply();
                permissionLauncher.C("android.permission.POST_NOTIFICATIONS");
            }
            return;
        }
        NoticeHelpers.syncAndOfferChannelSettings(this);
    }

    public final void cancelTimeout() {
        // The timeout is removed and forgotten, so onResume can post a fresh one.
        DelayedTask timeout = pendingTimeout;
        if (timeout != null) {
            mainHandler.removeCallbacks(timeout);
        }
        pendingTimeout = null;
    }

    /**
     * Forgets the current camera Uri and deletes files in cache/camera last modified more than
     * 86400000 ms (24 hours) ago. listFiles returns null when the directory is missing, and then
     * nothing is deleted.
     */
    public final void clearCameraCache() {
        cameraImageUri = null;
        File[] files = new File(getCacheDir(), "camera").listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.lastModified() < System.currentTimeMillis() - 86400000) {
                    file.delete();
                }
            }
        }
    }

    public final void setupWebView() {
        // webReady stays false on any early return, so loadOrShowError shows the error screen
        // instead of loading.
        webReady = false;
        (webView = new WebView(this)).setBackgroundColor(darkMode ? -16644585 : -1);
        WebView.setWebContentsDebuggingEnabled(false);
        // The listener registered below is the page's only route into handleBridgeMessage. Without
        // the feature that Z2.b_2.P checks, the error screen is shown.
        if (!Z2.b_2.P("WEB_MESSAGE_LISTENER")) {
            showErrorScreen(ErrorType.WEBVIEW);
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Mixed content mode 1 never allows mixed content, and cache mode -1 is the default cache
        // behaviour.
        settings.setMixedContentMode(1);
        settings.setSafeBrowsingEnabled(true);
        settings.setGeolocationEnabled(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setSupportMultipleWindows(false);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        WebSettings agentSettings = webView.getSettings();
        // An app suffix is appended to the user agent, and the final string is saved under agent
        // in the store's prefs.
        agentSettings.setUserAgentString(webView.getSettings().getUserAgentString() + " PayadApp/1.0.13");
        webReady = true;
        String userAgentString = webView.getSettings().getUserAgentString();
        state.prefs.edit().putString("agent", userAgentString).apply();
        ServiceWorkerWebSettings serviceWorkerWebSettings = ServiceWorkerController.getInstance()
                .getServiceWorkerWebSettings();
        serviceWorkerWebSettings.setAllowFileAccess(false);
        serviceWorkerWebSettings.setAllowContentAccess(false);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(webView, false);
        // Autofill value 8 excludes the WebView and all its descendants from autofill.
        webView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        rootLayout.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        (progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal)).setIndeterminate(true);
        rootLayout.addView(progressBar,
                new FrameLayout.LayoutParams(-1, (int) (3 * getResources().getDisplayMetrics().density), 48));
        // The listener accepts messages only from the app host origin and delivers them to
        // ActivityCallback 0.
        Set origins = Collections.singleton("https://app-host.example");
        ActivityCallback messageCallback = new ActivityCallback(this, 0);
        boolean cachingEnabled = w0.a_2.a;
        if (!x0.k_2.c.b()) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        // Reuses a cached provider for this WebView when the feature allows it.
        x0.m_2 provider;
        if (x0.k_2.d.b() && w0.a_2.a) {
            // The map holds weak keys, so a cached provider is dropped once its WebView is
            // collected.
            WeakHashMap providers = w0.a_2.b;
            provider = (x0.m_2) providers.get(webView);
            if (provider == null) {
                provider = new x0.m_2(x0.l_2.a.createWebView(webView));
                providers.put(webView, provider);
            }
        } else {
            provider = new x0.m_2(x0.l_2.a.createWebView(webView));
        }
        String[] allowedOriginRules = (String[]) origins.toArray(new String[0]);
        PageMessageListener messageListener = new PageMessageListener(0, messageCallback);
        Z2.a_2 listenerAdapter = new Z2.a_2(messageListener);
        provider.a.addWebMessageListener("PayadUserApp", allowedOriginRules, listenerAdapter);
        // The WebView, Chrome and download clients are attached last, after every setting and the
        // listener are in place.
        webView.setWebViewClient(new AppWebViewClient(this));
        webView.setWebChromeClient(new AppWebChromeClient(this));
        webView.setDownloadListener(new DownloadHandler(this));
    }

    /**
     * The event name is JSON-quoted, and detail is inserted as its JSON text, so an empty object
     * gives {detail:{}}. Nothing runs after destroy.
     */
    public final void dispatchEventToWeb(String event, JSONObject detail) {
        if (destroyed) {
            return;
        }
        webView.evaluateJavascript("window.dispatchEvent(new CustomEvent(" + JSONObject.quote(event) + ",{detail:"
                + detail + "}));", null);
    }

    /**
     * The unchecked cast lets any Throwable escape as T, which is inferred as unchecked at each
     * call site. The method never returns, and the throw at call sites only marks where the code
     * path ends.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
