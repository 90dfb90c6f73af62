/*
 * Robolectric tests of how data messages turn into notifications or page events. deliver builds a
 * server-shaped payload bound to B with an expiry an hour ahead and an optional preview sealed
 * with the stored secret, then fcmStart runs PayadMessagingService until it stops itself. setUp
 * clears AppFlags left by other tests, drains pending work, binds B and grants notification
 * permission. The tests check channels at app start and their import from legacy channels, notice
 * content and tap intent, rejection rules, chat merging, delivery to a foreground page, and tap
 * handling.
 */
package ir.caldatec.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import app.bridge2.InstallationStore;
import com.google.firebase.messaging.FcmStandIn;
import com.google.firebase.messaging.FirebaseMessaging;
import common.AppFlags;
import host.PageShadow;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The binding each message names. Notices are tagged B + ":" + route, which notice() matches
     * on.
     */
    static final String B = "00112233445566778899aabbccddeeff";
    static final String ESCROW = "escrow/123456789012345678/chat";
    final Application app = RuntimeEnvironment.getApplication();
    final NotificationManager nm = app.getSystemService(NotificationManager.class);
    InstallationStore store;

    @Before
    public void setUp() {
        AppFlags.foreground = AppFlags.hasRoute = false; // left by other tests' activities
        AppFlags.activityHook = null;
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(z0.q_2.c(app).awaitIdle(10000));
        store = new InstallationStore(app);
        store.bindIfMatch("initial", B, null);
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
    }

    /* A data message as the server sends it; extra: key, value pairs to replace. */
    void deliver(String event, String route, String kind, String preview, String... extra) throws Exception {
        // expires_at is in epoch seconds, 3600 ahead here. pushRules shows that an expiry 90000
        // seconds ahead is dropped.
        Map<String, String> data = new HashMap<>(Map.of("binding", B, "event_id", event, "route", route, "kind", kind,
                "expires_at", "" + (System.currentTimeMillis() / 1000 + 3600)));
        if (preview != null) {
            // The preview is sealed for this binding, event and route. pushRules shows that one
            // sealed for another route is ignored.
            data.put("preview_v1", FcmStandIn.sealPreview(store.prefs.getString("secret", ""), B, event, route, preview));
        }
        // Extra pairs override the defaults, e.g. ("binding", another) sends the message for a
        // different installation.
        for (int i = 0; i < extra.length; i += 2) {
            data.put(extra[i], extra[i + 1]);
        }
        fcmStart(FcmStandIn.messageIntent(app, data));
    }

    /* FCM's start of the messaging service; returns once the service has stopped itself. */
    static void fcmStart(Intent intent) throws InterruptedException {
        Service service = Robolectric.buildService(PayadMessagingService.class, intent).create().startCommand(0, 1).get();
        // Polls up to 500 times at 10 ms (about five seconds) for stopSelf, then drains the
        // main-thread work the service posted.
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    Notification notice(String route) {
        for (StatusBarNotification shown : nm.getActiveNotifications()) {
            if (shown.getTag().equals(B + ":" + route)) {
                return shown.getNotification();
            }
        }
        return null;
    }

    static String text(Notification notice, String key) {
        // Reads framework extras such as android.title or android.bigText. A missing key gives the
        // string "null".
        return String.valueOf(notice.extras.getCharSequence("android." + key));
    }

    @Test
    public void appStart() throws Exception {
        NotificationChannel messages = nm.getNotificationChannel("payad_messages_v3");
        // The messages channel is high importance, plays the raw notice sound and does not
        // vibrate. Auto init is on, and the stored token equals FirebaseMessaging's.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, messages.getImportance());
        assertEquals("android.resource://ir.caldatec.app/raw/notice", String.valueOf(messages.getSound()));
        assertFalse(messages.shouldVibrate());
        assertTrue(app.getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("auto_init", false));
        assertEquals(FirebaseMessaging.c().e().await(1), store.prefs.getString("token", ""));
        assertEquals("SUCCEEDED", z0.q_2.c(app).getState("payad_push_registration"));
    }

    @Test
    public void channelsImportLegacySettingsOnce() {
        NotificationChannel legacy = new NotificationChannel("payad_messages_v2", "old", NotificationManager.IMPORTANCE_LOW);
        legacy.setSound(Uri.parse("content://media/1"), null);
        // The user-locked sound and low importance of the v2 channel must carry over into v3. Old
        // payad_updates is not imported: payad_updates_v3 is made at high importance.
        legacy.lockFields(NotificationChannel.USER_LOCKED_SOUND);
        nm.createNotificationChannel(legacy);
        nm.createNotificationChannel(new NotificationChannel("payad_updates", "old", NotificationManager.IMPORTANCE_LOW));
        nm.deleteNotificationChannel("payad_messages_v3");
        // As on an update from a version that had only the v2 channel: no deleted v3 to restore.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(ShadowNotificationManager.class, "deletedNotificationChannels")).clear();
        // Rerunning onCreate performs the channel setup on the prepared legacy state.
        app.onCreate();
        NotificationChannel messages = nm.getNotificationChannel("payad_messages_v3");
        assertEquals(NotificationManager.IMPORTANCE_LOW, messages.getImportance());
        assertEquals("content://media/1", String.valueOf(messages.getSound()));
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel("payad_updates_v3").getImportance());
    }

    @Test
    public void pushPostsNotice() throws Exception {
        deliver("42", "support/7", "support", "{\"title\":\"T\",\"body\":\"Bo\",\"detail\":\"D\"}");
        Notification notice = notice("support/7");
        // Support kinds use the updates channel. The big text joins body and detail with a
        // newline, and a public version is set.
        assertEquals("payad_updates_v3", notice.getChannelId());
        assertEquals("T", text(notice, "title"));
        assertEquals("Bo\nD", text(notice, "bigText"));
        assertNotNull(notice.publicVersion);
        // The tap intent carries the NOTICE action, the route and the binding, which MainActivity
        // checks on open.
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals("ir.caldatec.app.NOTICE support/7 " + B, tap.getAction() + " "
                + tap.getStringExtra("notice_route") + " " + tap.getStringExtra("notice_binding"));
    }

    @Test
    public void pushRules() throws Exception {
        // Four messages are dropped: another binding, event id "042", an expiry 90000 seconds
        // ahead, and route support/0.
        deliver("11", "support/1", "support", null, "binding", B.replace('0', 'f'));
        deliver("042", "support/2", "support", null);
        deliver("13", "support/3", "support", null, "expires_at", "" + (System.currentTimeMillis() / 1000 + 90000));
        deliver("14", "support/0", "support", null);
        assertEquals(0, nm.getActiveNotifications().length);
        // seen holds ids 1 to 100. The test expects that adding 101 evicts the oldest, 1: event 2
        // is then still a repeat, while 1 is accepted again.
        String seen = "1";
        for (int i = 2; i <= 100; i++) {
            seen += "," + i;
        }
        store.prefs.edit().putString("seen", seen).commit();
        String other = FcmStandIn.sealPreview(store.prefs.getString("secret", ""), B, "101", "support/8", "{\"title\":\"X\",\"body\":\"Y\"}");
        deliver("101", "support/7", "wallet", null, "preview_v1", other); // sealed for another route
        deliver("2", "support/8", "wallet", null);
        deliver("1", "support/9", "wallet", null);
        // The preview sealed for support/8 is ignored, so the wallet kind's built-in title shows.
        assertEquals("واریز به کیف پول", text(notice("support/7"), "title"));
        assertNull(notice("support/8"));
        assertNotNull(notice("support/9"));
    }

    @Test
    public void chatNoticesMerge() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        for (String[] m : new String[][] {{"5", "A\u202e", "hi", "" + (now - 10)}, {"6", "Bb", "ok", "" + (now - 20)}}) {
            JSONObject said = new JSONObject().put("id", m[0]).put("sender", m[1]).put("text", m[2]).put("at", m[3]);
            deliver("2" + m[0], ESCROW, "chat", new JSONObject().put("sender", m[1]).put("text", m[2])
                    .put("conversation", "C").put("messages", new JSONArray().put(said)).toString());
        }
        Notification notice = notice(ESCROW);
        assertEquals("payad_messages_v3", notice.getChannelId());
        // Merged lines are ordered by their at time: Bb at now-20 comes before A at now-10, each
        // sender above its text, with a blank line between messages. The title is the newest
        // sender, and number counts 2.
        assertEquals("Bb\nok\n\nA\nhi", text(notice, "bigText"));
        assertEquals("A", text(notice, "title"));
        assertEquals(2, notice.number);
    }

    @Test
    public void pushToForegroundPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PageShadow page = PageShadow.of(activity.webView);
        // The page reports its route, so the app treats /app/wallet/transactions as the foreground
        // page.
        page.postFromPage("{\"id\":1,\"type\":\"route\",\"route\":\"/app/wallet/transactions\"}");
        shadowOf(Looper.getMainLooper()).idle();
        deliver("31", "support/7", "support", "{\"title\":\"T\",\"body\":\"Bo\"}");
        String event = page.scripts().get(page.scripts().size() - 1);
        // In the foreground, a support message becomes a payad:notification event for the page
        // instead of a notice.
        assertTrue(event, event.contains("\"payad:notification\"") && event.contains("\"title\":\"T\""));
        deliver("32", "wallet/transactions", "wallet", null);
        // A message for the route being shown starts a VIEW of that page's URL, and no notice is
        // posted at all.
        assertEquals(Uri.parse("https://app-host.example/app/wallet/transactions"),
                shadowOf(app).getNextStartedActivity().getData());
        assertEquals(0, nm.getActiveNotifications().length);
    }

    @Test
    public void noticeTapOpensRoute() {
        Intent tap = new Intent(app, MainActivity.class).setAction("ir.caldatec.app.NOTICE")
                .putExtra("notice_route", "support/7").putExtra("notice_binding", B);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, tap).setup();
        PageShadow page = PageShadow.of(controller.get().webView);
        // A NOTICE tap at start loads the route's URL first.
        assertEquals("https://app-host.example/app/support/7", page.loads().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        controller.newIntent(new Intent(tap).putExtra("notice_route", ESCROW));
        controller.newIntent(new Intent(tap).putExtra("notice_binding", B.replace('0', 'f')));
        // The new route navigates through the page script. The tap with a different binding adds
        // nothing, so the last script still targets the escrow route.
        String navigate = page.scripts().get(page.scripts().size() - 1);
        assertTrue(navigate, navigate.contains("navigate(" + JSONObject.quote("/app/" + ESCROW) + ")"));
    }
}
