/*
 * Robolectric tests of push registration. Once the installation is bound, a sync reads the web
 * session cookies for the API origin and sends the installation id and token to ServiceServer;
 * sync() returns the state of the work named payad_push_registration. setUp starts the server,
 * drains the sync queued by app start, and binds OLD under generation "initial"; tearDown stops
 * the server. The tests cover success, quiet ends without cookies, CSRF or binding, retries and
 * reset on refusal, resync after token, boot and update events, and the permission follow-up.
 */
package ir.caldatec.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.CookieManager;

import app.bridge2.InstallationStore;
import com.google.firebase.messaging.FcmStandIn;
import common.AppFlags;
import host.PageShadow;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import server.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    /**
     * A 32-character hex binding. Written twice in a row, it also serves as the payad_csrf cookie
     * value.
     */
    static final String OLD = "0123456789abcdef0123456789abcdef";
    final Application app = RuntimeEnvironment.getApplication();
    z0.q_2 work;
    InstallationStore store;

    @Before
    public void setUp() throws Exception {
        ServiceServer.start();
        shadowOf(Looper.getMainLooper()).idle(); // the app start's sync (no binding yet)
        work = z0.q_2.c(app);
        assertTrue(work.awaitIdle(10000));
        store = new InstallationStore(app);
        // Binds OLD only if the stored generation is "initial". Tests then expect OLD to be
        // replaced on success or cleared on rejection.
        store.bindIfMatch("initial", OLD, null);
    }

    @After
    public void tearDown() {
        ServiceServer.stop();
    }

    static void cookies(String session, boolean csrf) {
        // Cookies are set for the API v1 path. With the session but no payad_csrf, the sync ends
        // without any request.
        CookieManager.getInstance().setCookie("https://api.service.example/v1", "payad_session=" + session);
        if (csrf) {
            CookieManager.getInstance().setCookie("https://api.service.example/v1", "payad_csrf=" + OLD + OLD);
        }
    }

    String sync() {
        AppFlags.syncPushRegistration(app);
        // Waits until the queued work has finished, so both the returned state and the server's
        // request count are final.
        assertTrue(work.awaitIdle(10000));
        return work.getState("payad_push_registration");
    }

    @Test
    public void syncRegistersWithTheWebSession() throws Exception {
        cookies(ServiceServer.issueSession(), true);
        assertEquals("SUCCEEDED", sync());
        JSONObject sent = ServiceServer.registrations().get(0);
        // The request carries the stored installation id and token. Success replaces OLD with a
        // new 32-character lowercase hex binding.
        assertEquals(store.prefs.getString("installation", ""), sent.getString("installation_id"));
        assertEquals(store.prefs.getString("token", "?"), sent.getString("token"));
        assertTrue(store.getBinding().matches("[a-f0-9]{32}") && !store.getBinding().equals(OLD));
    }

    @Test
    public void syncEndsWithoutCookiesOrBinding() {
        assertEquals("SUCCEEDED", sync());
        cookies(ServiceServer.issueSession(), false);
        assertEquals("SUCCEEDED", sync());
        cookies(ServiceServer.issueSession(), true);
        store.reset(app);
        assertEquals("SUCCEEDED", sync());
        // All three syncs end SUCCEEDED without reaching the server: no cookies, a session without
        // CSRF, and CSRF after store.reset cleared the binding.
        assertEquals(0, ServiceServer.requests());
    }

    @Test
    public void refusalsRetryOrReset() {
        cookies(ServiceServer.issueSession(), true);
        // At rate 0 the server refuses every request. The sync tries 3 times, ends FAILED and
        // keeps OLD.
        ServiceServer.setRate(0);
        assertEquals("FAILED", sync());
        assertEquals(3, ServiceServer.requests());
        assertEquals(OLD, store.getBinding());
        // A session the server never issued ends differently: the sync succeeds, but the binding
        // is cleared to an empty string.
        cookies("feedfacefeedfacefeedfacefeedface", true);
        assertEquals("SUCCEEDED", sync());
        assertEquals("", store.getBinding());
    }

    @Test
    public void newTokenBootAndUpdateResync() throws Exception {
        cookies(ServiceServer.issueSession(), true);
        Intent start = FcmStandIn.rotateToken(app);
        // The rotated token reaches the messaging service. Both the stored token and the
        // registration sent must equal the intent's token extra.
        PushTest.fcmStart(start);
        assertTrue(work.awaitIdle(10000));
        assertEquals(start.getStringExtra("token"), store.prefs.getString("token", ""));
        assertEquals(start.getStringExtra("token"), ServiceServer.registrations().get(0).getString("token"));
        // A time zone change causes no resync, so the count stays 1. Boot completed and package
        // replaced each add one request, ending at 3.
        new PushRecoveryReceiver().onReceive(app, new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        assertTrue(work.awaitIdle(10000));
        assertEquals(1, ServiceServer.requests());
        for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED}) {
            app.sendBroadcast(new Intent(action));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(work.awaitIdle(10000));
        }
        assertEquals(3, ServiceServer.requests());
    }

    @Test
    public void notificationPromptFollowUp() {
        // Muting the messages channel makes the app offer channel settings after the permission
        // answer.
        app.getSystemService(NotificationManager.class).getNotificationChannel("payad_messages_v3")
                .setImportance(NotificationManager.IMPORTANCE_NONE);
        cookies(ServiceServer.issueSession(), true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PageShadow page = PageShadow.of(activity.webView);
        // A bound message from the page, carrying OLD and generation initial, triggers the
        // notification permission request.
        page.postFromPage("{\"id\":1,\"type\":\"bound\",\"binding\":\"" + OLD + "\",\"generation\":\"initial\"}");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int scripts = page.scripts().size();
        // Denying (-1) sends payad:token-changed as the next page script, and one registration
        // follows.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1});
        assertTrue(page.scripts().get(scripts).contains("payad:token-changed"));
        assertTrue(work.awaitIdle(10000));
        assertEquals(1, ServiceServer.requests());
        shadowOf(activity).clearNextStartedActivities(); // the permission prompt
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the dialog's positive button starts channel notification settings for
        // payad_messages_v3.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("payad_messages_v3", settings.getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }
}
