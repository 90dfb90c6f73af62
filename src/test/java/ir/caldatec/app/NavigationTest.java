/*
 * Robolectric tests of MainActivity's navigation rules. They check which URLs the WebView keeps,
 * which ones leave through started intents, and which loads or sub-resource requests are refused.
 * The static helpers build the activity and then idle the main looper, fake WebResourceRequests,
 * and read the page's recorded loads and scripts through PageShadow. Further tests cover deep
 * links from VIEW and NOTICE intents at start and while running, the back key, backgrounding and
 * resuming, and restoring from saved state. bind() must run before any test expects a NOTICE to be
 * accepted.
 */
package ir.caldatec.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.*;
import android.view.View;
import android.webkit.*;

import host.PageShadow;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * APP is the base URL whose pages stay in the WebView. OUT is a foreign https origin, used
     * where a link must either leave the app or be refused.
     */
    static final String APP = "https://app-host.example/app/", OUT = "https://elsewhere.example/";

    static ShadowLooper main() {
        return shadowOf(Looper.getMainLooper());
    }

    static ActivityController<MainActivity> start(Intent intent) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Idling runs the work the activity posted during setup, so the first page load is already
        // recorded when a test reads loads().
        main().idle();
        return c;
    }

    static void bind() {
        // Stores binding "b" in the installation preferences. After this, notice("b", ...) opens
        // its route, while notice("c", ...) falls back to APP.
        RuntimeEnvironment.getApplication().getSharedPreferences("payad_installation", 0).edit().putString("binding", "b").commit();
    }

    static List<String> loads(MainActivity a) {
        return PageShadow.of(a.webView).loads();
    }

    static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    static Intent notice(String binding, String route) {
        return new Intent("ir.caldatec.app.NOTICE").putExtra("notice_binding", binding).putExtra("notice_route", route);
    }

    /**
     * Fake request with GET, no redirect and no headers. mainFrame and gesture choose which case
     * the client's policy sees.
     */
    static WebResourceRequest req(String url, boolean mainFrame, boolean gesture) {
        return req(url, mainFrame, gesture, "GET");
    }

    static WebResourceRequest req(String url, boolean mainFrame, boolean gesture, String method) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return gesture; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    static WebViewClient client(MainActivity a) {
        return shadowOf(a.webView).getWebViewClient();
    }

    static Intent opened(MainActivity a, String url, boolean gesture) {
        // Requires the client to take over the URL (return true). It then returns the intent
        // started, or null when nothing was started; that null is how a swallowed link is told
        // apart from a hand-off.
        assertTrue(client(a).shouldOverrideUrlLoading(a.webView, req(url, true, gesture)));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void navigationPolicySendsLinksToTheirApps() {
        MainActivity a = start(null).get();
        // A main-frame app URL with no gesture returns false, so the WebView loads it itself.
        assertFalse(client(a).shouldOverrideUrlLoading(a.webView, req(APP + "x", true, false)));
        assertEquals(Intent.ACTION_DIAL, opened(a, "tel:+12345", true).getAction());
        assertEquals(Intent.ACTION_SENDTO, opened(a, "mailto:a@b.co", true).getAction());
        Intent browser = opened(a, OUT, true);
        // A foreign https link opens a browsable ACTION_VIEW, while tel: maps to dial and mailto:
        // maps to send-to.
        assertTrue(browser.getAction().equals(Intent.ACTION_VIEW) && browser.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void otherLoadsAndRequestsAreRefused() {
        MainActivity a = start(null).get();
        WebViewClient c = client(a);
        // A short tel: number and a mailto: with no domain are taken over but start nothing.
        assertTrue(opened(a, "tel:1234", true) == null && opened(a, "mailto:bad", true) == null);
        // Without a user gesture, even a valid number or foreign link starts nothing, and no error
        // view appears for these refusals.
        assertTrue(opened(a, "tel:+12345", false) == null && opened(a, OUT, false) == null);
        assertNull(a.errorView);
        for (String url : new String[] {OUT, "about:blank", "http://elsewhere.example/"}) {
            assertEquals(url.startsWith("http:"), c.shouldOverrideUrlLoading(a.webView, req(url, false, false)));
        }
        String upload = "content://ir.caldatec.app.camera/upload/";
        // Registering upload/1 as a selected URI lets that content URI through. upload/2 was never
        // selected and is refused below.
        a.downloadHelper.selectedUris.add(upload + 1);
        for (String url : new String[] {"https://cdn.example/a.js", "blob:https://app-host.example/1f", "data:image/png;base64,iVBO", upload + 1}) {
            // A null result lets the WebView fetch normally. Passing cases: https resources, blobs
            // of the app's own origin, data image URLs, and the selected upload.
            assertNull(url, c.shouldInterceptRequest(a.webView, req(url, false, false)));
        }
        for (String url : new String[] {"http://cdn.example/a.js", "blob:https://elsewhere.example/1f", "data:text/html;base64,PGI+", upload + 2}) {
            // Refusals return a response with status 403: cleartext http, a blob from another
            // origin, data text/html, and an unselected upload.
            assertEquals(url, 403, c.shouldInterceptRequest(a.webView, req(url, false, false)).getStatusCode());
        }
        // answers[1] starts true, so the assert proves the geolocation callback ran with both
        // allow and retain false. answers[0] proves the HTTP auth request was cancelled.
        boolean[] answers = {false, true};
        c.onReceivedHttpAuthRequest(a.webView, new HttpAuthHandler() {
            public void cancel() { answers[0] = true; }
        }, "app-host.example", "r");
        shadowOf(a.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt(APP, (o, allow, retain) -> answers[1] = allow || retain);
        assertTrue(answers[0] && !answers[1]);
    }

    @Test
    public void deepLinksOpenTheirPagesAtStart() {
        assertEquals(List.of(APP + "wallet/transactions"), loads(start(view(APP + "wallet/transactions")).get()));
        bind();
        String route = "escrow/123456789012345678/chat";
        // After bind(), a NOTICE whose binding matches loads APP plus its route as the only load.
        assertEquals(List.of(APP + route), loads(start(notice("b", route)).get()));
    }

    @Test
    public void deepLinkRulesAndLinksWhileRunning() {
        bind();
        // Each of these falls back to plain APP: a path outside /app/, a notice with the wrong
        // binding, and route support/0.
        for (Intent refused : new Intent[] {view("https://app-host.example/other"), notice("c", "support/7"), notice("b", "support/0")}) {
            assertEquals(List.of(APP), loads(start(refused).get()));
        }
        ActivityController<MainActivity> c = start(null);
        PageShadow page = PageShadow.of(c.get().webView);
        // While running, a deep link first asks the page to navigate through window.PayadMobile.
        // It passes the path and query JSON-escaped and leaves out the fragment.
        c.newIntent(view(APP + "support/7?x=1#top"));
        main().idle();
        assertTrue(page.scripts().contains("window.PayadMobile ? window.PayadMobile.navigate(\"\\/app\\/support\\/7?x=1\") : false"));
        // Without a true answer from that script, the activity loads the full URL, fragment
        // included, as the second load.
        assertEquals(APP + "support/7?x=1#top", page.loads().get(1));
        page.answerScriptsContaining("navigate(", "true");
        c.newIntent(view(APP + "wallet"));
        main().idle();
        // Once navigate( answers true, the page has handled the link, so no load is added and the
        // count stays 2.
        assertEquals(2, page.loads().size());
        // A held load of support/8 stays in progress. With that load pending, the next deep link
        // is loaded directly at index 3, without calling newIntent's idle.
        page.holdLoads(true);
        c.get().loadOrShowError(APP + "support/8");
        main().idle();
        c.newIntent(view(APP + "wallet"));
        assertEquals(APP + "wallet", page.loads().get(3));
    }

    @Test
    public void backKeyAsksThePageThenGoesBack() {
        MainActivity a = start(null).get();
        a.loadOrShowError(APP + "wallet");
        main().idle();
        a.onBackPressed();
        main().idle();
        // Back asks the page first; with no true answer it goes back in history, which records APP
        // again as the third load.
        assertEquals(List.of(APP, APP + "wallet", APP), loads(a));
    }

    @Test
    public void backKeyHidesVideoHonoursThePageOrLeaves() {
        MainActivity a = start(null).get();
        PageShadow page = PageShadow.of(a.webView);
        View video = new View(a);
        shadowOf(a.webView).getWebChromeClient().onShowCustomView(video, () -> { });
        a.onBackPressed();
        // While a custom view is shown, back only hides it and sends no back() script to the page.
        assertTrue(video.getParent() == null && page.scripts().stream().noneMatch(s -> s.contains("back()")));
        page.answerScriptsContaining("back()", "true");
        a.onBackPressed();
        main().idle();
        // When the page answers back() with true it has used the key, so the task stays in front.
        assertFalse(shadowOf(a).isTaskMovedToBack());
        page.answerScriptsContaining("back()", "false");
        a.onBackPressed();
        main().idle();
        // With a false answer and only one load in history, the task moves to back instead of
        // navigating.
        assertTrue(shadowOf(a).isTaskMovedToBack() && page.loads().size() == 1);
    }

    @Test
    public void backgroundCoversAndPausesAndReturnUndoesIt() {
        bind();
        ActivityController<MainActivity> c = start(view(APP + "account/kyc"));
        MainActivity a = c.get();
        boolean[] denied = {false};
        PermissionRequest camera = new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://app-host.example/"); }
            public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { }
            public void deny() { denied[0] = true; }
        };
        // The camera request stays in pendingPermissionRequest until it is decided.
        shadowOf(a.webView).getWebChromeClient().onPermissionRequest(camera);
        assertSame(camera, a.pendingPermissionRequest);
        PageShadow page = PageShadow.of(a.webView);
        page.holdLoads(true);
        a.loadOrShowError(APP + "wallet");
        main().idle();
        // Stopping denies and drops the camera request, clears the pending load timeout,
        // dispatches payad:background, pauses media and pauses the WebView.
        c.pause().stop();
        assertTrue(denied[0] && a.pendingPermissionRequest == null && a.pendingTimeout == null);
        assertTrue(page.scripts().contains("window.dispatchEvent(new Event(\"payad:background\"));"));
        assertTrue(page.scripts().stream().anyMatch(s -> s.contains("media.pause()")) && shadowOf(a.webView).wasOnPauseCalled());
        // The root layout's last child is the resume cover. Its color -1 is ARGB 0xFFFFFFFF,
        // opaque white.
        View cover = a.rootLayout.getChildAt(a.rootLayout.getChildCount() - 1);
        assertSame(a.resumeCoverView, cover);
        assertEquals(-1, ((android.graphics.drawable.ColorDrawable) cover.getBackground()).getColor());
        // Restart and resume detach the cover, and the last script sent is payad:token-changed
        // with an empty detail.
        c.restart().resume();
        assertNull(cover.getParent());
        assertTrue(page.scripts().get(page.scripts().size() - 1).contains("\"payad:token-changed\",{detail:{}}"));
        // The wallet load is still held, so after 30 seconds of main-looper time the error view is
        // shown.
        main().idleFor(java.time.Duration.ofSeconds(30));
        assertNotNull(a.errorView);
    }

    @Test
    public void savedHistoryRestoresOnlyAppPagesAndDestroyTearsDown() {
        ActivityController<MainActivity> c = start(null);
        MainActivity a = c.get();
        a.loadOrShowError(APP + "wallet");
        main().idle();
        Bundle saved = new Bundle();
        c.saveInstanceState(saved);
        // Saved history of an app page restores into a new activity whose only load is that page.
        assertEquals(List.of(APP + "wallet"), loads(Robolectric.buildActivity(MainActivity.class).setup(saved).get()));
        a.webView.loadUrl(OUT);
        c.saveInstanceState(saved);
        List<String> loads = loads(Robolectric.buildActivity(MainActivity.class).setup(saved).get());
        // After a foreign page is loaded, its saved history is not reused, and the restored
        // activity ends on the base APP.
        assertEquals(APP, loads.get(loads.size() - 1));
        WebView web = a.webView;
        boolean[] answered = {false};
        a.filePathCallback = value -> answered[0] = value == null;
        c.pause().stop().destroy();
        // Destroy answers a waiting file chooser with null, destroys the WebView and removes it
        // from its parent.
        assertTrue(answered[0] && shadowOf(web).wasDestroyCalled() && web.getParent() == null);
    }
}
