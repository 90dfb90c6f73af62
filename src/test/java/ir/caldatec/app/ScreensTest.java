/*
 * Robolectric tests for how MainActivity's screen reacts to page loads and failures: the loading
 * bar, the splash, the 30-second load timeout, the typed error screen and its buttons, fullscreen
 * video, and the theme and insets applied at start. Each test starts an activity through helpers
 * shared with NavigationTest, then drives the WebView's clients directly or through PageShadow and
 * idles the main looper. Most assertions read the error screen's title and compare it with the
 * string resource of an ErrorType, using the helpers below.
 */
package ir.caldatec.app;

import static app.bridge2.ErrorType.*;
import static ir.caldatec.app.NavigationTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.net.http.*;
import android.view.*;
import android.webkit.*;
import android.widget.TextView;

import app.bridge2.ErrorType;
import app.bridge2.PageReadyCallback;
import host.PageShadow;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * True when the error view's title matches the title resource of the given type; a title alone
     * tells the types apart, so message and action are checked only where a test reads them.
     */
    static boolean shows(MainActivity a, ErrorType type) {
        TextView title = a.errorView.findViewById(R.id.error_title);
        return title.getText().toString().equals(a.getString(type.titleRes));
    }

    /**
     * Minimal WebResourceError carrying just a code; the description is empty because the tests
     * only check how codes are mapped.
     */
    static WebResourceError error(int code) {
        return new WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return ""; }
        };
    }

    static void click(MainActivity a, int button) {
        a.errorView.findViewById(button).performClick();
    }

    /**
     * Pops the next intent the activity started, so calling it twice reads two different starts.
     */
    static String started(MainActivity a) {
        return shadowOf(a).getNextStartedActivity().getAction();
    }

    @Test
    public void pageLoadShowsBarAndSplashUntilDrawn() {
        MainActivity a = start(null).get();
        bind();
        PageShadow page = PageShadow.of(a.webView);
        // Held loads never finish by themselves, so the loading state stays visible until
        // finishHeldLoad.
        page.holdLoads(true);
        a.loadOrShowError(APP + "login/verify");
        main().idle();
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        assertNotNull(a.splashView.getParent());
        // While the page is still loading, the state reports an empty binding.
        assertEquals("", a.state.getBinding());
        // A visual-state report of an earlier load leaves the splash.
        new PageReadyCallback(a, a.webView, a.lastCallbackTime - 1).onComplete(0);
        assertNotNull(a.splashView);
        // Finishing the held load is what hides the bar, drops the splash and shows the WebView.
        page.finishHeldLoad();
        main().idle();
        assertEquals(View.INVISIBLE, a.progressBar.getVisibility());
        assertTrue(a.splashView == null && a.webView.getVisibility() == View.VISIBLE);
        // Idling past the 30-second timeout after a finished load shows that finishing cancels the
        // timeout.
        main().idleFor(Duration.ofSeconds(31));
        assertNull(a.errorView);
    }

    @Test
    public void slowPageShowsTimeout() {
        MainActivity a = start(null).get();
        PageShadow.of(a.webView).holdLoads(true);
        a.loadOrShowError(APP + "wallet");
        main().idle();
        // At 29 seconds no error is shown; one more second reaches 30 seconds and the TIMEOUT
        // screen appears.
        main().idleFor(Duration.ofSeconds(29));
        assertNull(a.errorView);
        main().idleFor(Duration.ofSeconds(1));
        assertTrue(shows(a, TIMEOUT));
    }

    @Test
    public void errorScreenShowsItsTypeAndButtonsWork() {
        MainActivity a = start(null).get();
        // Code -2 is WebViewClient.ERROR_HOST_LOOKUP on the main frame, which maps to CONNECTION
        // and hides the WebView.
        client(a).onReceivedError(a.webView, req(APP, true, false), error(-2));
        assertTrue(shows(a, CONNECTION) && a.webView.getVisibility() == View.INVISIBLE);
        assertEquals(a.getString(CONNECTION.messageRes), ((TextView) a.errorView.findViewById(R.id.error_message)).getText().toString());
        assertEquals(a.getString(CONNECTION.actionRes), ((TextView) a.errorView.findViewById(R.id.error_action)).getText().toString());
        click(a, R.id.error_action);
        assertEquals("android.settings.WIRELESS_SETTINGS", started(a));
        // Retry adds a second load, and idling lets it finish so the error view is removed.
        click(a, R.id.error_retry);
        assertEquals(2, loads(a).size());
        main().idle();
        assertTrue(a.errorView == null && a.webView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void eachSourceGivesItsErrorType() {
        MainActivity a = start(null).get();
        WebViewClient c = client(a);
        WebView w = a.webView;
        // A failed subresource (not the main frame) leaves the screen alone.
        c.onReceivedError(w, req(APP + "x.png", false, false), error(-2));
        assertNull(a.errorView);
        // Code -11 is ERROR_FAILED_SSL_HANDSHAKE; its action opens date settings.
        c.onReceivedError(w, req(APP, true, false), error(-11));
        assertTrue(shows(a, TLS));
        click(a, R.id.error_action);
        assertEquals("android.settings.DATE_SETTINGS", started(a));
        // Code -8 is ERROR_TIMEOUT.
        c.onReceivedError(w, req(APP, true, false), error(-8));
        assertTrue(shows(a, TIMEOUT));
        for (int code : new int[] {401, 403, 404, 500}) {
            c.onReceivedHttpError(w, req(APP, true, false), new WebResourceResponse("text/html", "UTF-8", code, "x", null, null));
            // Traced mapping: 401 and 403 give FORBIDDEN, 404 gives MISSING, 500 gives SERVER.
            assertTrue(shows(a, code == 404 ? MISSING : code < 404 ? FORBIDDEN : SERVER));
        }
        // The SERVER screen left by the last iteration has no action button.
        assertEquals(View.GONE, a.errorView.findViewById(R.id.error_action).getVisibility());
        boolean[] cancelled = {false};
        // An SSL error must cancel the handler as well as show TLS.
        c.onReceivedSslError(w, new SslErrorHandler() {
            public void cancel() { cancelled[0] = true; }
        }, new SslError(SslError.SSL_EXPIRED, (SslCertificate) null, APP));
        assertTrue(cancelled[0] && shows(a, TLS));
        // Starting a page outside APP shows BLOCKED.
        c.onPageStarted(w, OUT, null);
        assertTrue(shows(a, BLOCKED));
        c.shouldOverrideUrlLoading(w, req(OUT + "pay", true, false, "POST"));
        assertTrue(shows(a, PAYMENT));
        // From here, starting an activity that nothing resolves fails, which makes the outside
        // link show BROWSER and the settings action further down show a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        c.shouldOverrideUrlLoading(w, req(OUT, true, true));
        assertTrue(shows(a, BROWSER));
        c.onRenderProcessGone(w, new RenderProcessGoneDetail() {
            public boolean didCrash() { return true; }
            public int rendererPriorityAtExit() { return 0; }
        });
        // After a renderer crash the old WebView is destroyed and a new one is added to the root
        // layout.
        assertTrue(a.webView != w && shadowOf(w).wasDestroyCalled() && a.webView.getParent() == a.rootLayout);
        assertTrue(shows(a, RENDERER));
        // When no app opens the settings, a toast says so.
        client(a).onReceivedError(a.webView, req(APP, true, false), error(-2));
        click(a, R.id.error_action);
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void missingWebViewFeatureShowsWebviewAndRetryRebuilds() {
        // The static feature list is saved and restored in finally so later tests see the full
        // list.
        String[] features = PageShadow.supportedFeatures;
        PageShadow.supportedFeatures = new String[] {"CACHE_PROVIDER"};
        MainActivity a;
        try {
            a = start(null).get();
            assertTrue(shows(a, WEBVIEW));
            click(a, R.id.error_action);
            assertEquals("https://play.google.com/store/apps/details?id=com.google.android.webview",
                    shadowOf(a).getNextStartedActivity().getDataString());
        } finally {
            PageShadow.supportedFeatures = features;
        }
        WebView old = a.webView;
        click(a, R.id.error_retry);
        // Retry from the WEBVIEW screen builds a new WebView and loads APP first.
        assertTrue(a.webView != old && a.webReady);
        assertEquals(APP, loads(a).get(0));
        main().idle();
        assertNull(a.errorView);
    }

    @Test
    public void fullscreenVideoCoversTheRootOnce() {
        MainActivity a = start(null).get();
        WebChromeClient chrome = shadowOf(a.webView).getWebChromeClient();
        View video = new View(a);
        View second = new View(a);
        boolean[] hidden = new boolean[2];
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(video, a.rootLayout.getChildAt(a.rootLayout.getChildCount() - 1));
        // A second custom view while one is shown is refused: its callback runs, it is never
        // attached, and the first stays.
        chrome.onShowCustomView(second, () -> hidden[1] = true);
        assertTrue(hidden[1] && second.getParent() == null && !hidden[0]);
        chrome.onHideCustomView();
        assertTrue(hidden[0] && video.getParent() == null);
    }

    @Test
    public void storedPanelModeAndSplashThemeApplyAtStart() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).edit().putString("panel_mode", "dark").commit();
        MainActivity a = start(null).get();
        // uiMode masked with 0x30 (UI_MODE_NIGHT_MASK) equal to 0x20 means night mode, taken from
        // the stored "dark" panel mode.
        assertEquals(0x20, a.getResources().getConfiguration().uiMode & 0x30);
        assertEquals(-16644585, ((ColorDrawable) a.rootLayout.getBackground()).getColor());
        assertEquals(R.style.Theme_Payad, a.getThemeResId());
        // System bar insets of 40 top and 60 bottom must become the root layout's padding.
        a.rootLayout.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 40, 0, 60)).build());
        assertTrue(a.rootLayout.getPaddingTop() == 40 && a.rootLayout.getPaddingBottom() == 60);
    }
}
