package app.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import app.dialogs.UpdateDialogKt;
import common.AppFlags;
import dialogs.ActiveDialogHolder;
import ir.caldatec.app.MainActivity;
import ir.caldatec.app.R;

import androidx.lifecycle.K_2;

import host.PageShadow;
import kotlinx.coroutines.JobKt;
import server.ServiceServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final long DAY = 86400000L;
    private static final String URL = "https://vendor.example/application/";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SharedPreferences prefs;

    @Before
    public void start() {
        AppFlags.hasRoute = false;
        app.updates.UpdateStateKt.setInProgress(false);
        ActiveDialogHolder.current = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        prefs = activity.getPreferences(0);
        idle();
    }

    @After
    public void stopServer() {
        ServiceServer.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private z1.e_2 show(String version, String notes) {
        UpdateDialogKt.showUpdateDialog(activity, version, notes, new DeferredAction(0, prefs));
        idle();
        return ActiveDialogHolder.current;
    }

    private static boolean inProgress() {
        return app.updates.UpdateStateKt.getInProgress();
    }

    private static String release(String pkg, long code, String name, String url, String notes) throws Exception {
        return new JSONObject().put("package", pkg).put("version_code", code).put("version_name", name)
                .put("download_url", url).put("release_notes", notes).toString();
    }

    /** The page reports a route, so every return to the foreground checks for an update. */
    private void onRoute() throws Exception {
        ServiceServer.start();
        PageShadow.of(activity.webView).postFromPage("{\"id\":1,\"type\":\"route\",\"route\":\"/app/wallet\"}");
        idle();
    }

    /** Leaves the app and comes back, then lets the update check that started end. */
    private void comeBack() throws Exception {
        controller.pause().resume();
        awaitCheck();
    }

    private static void awaitCheck() throws Exception {
        long until = System.currentTimeMillis() + 20000;
        while (inProgress() && System.currentTimeMillis() < until) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(inProgress());
    }

    /** Leaves the app and comes back while the server holds its answer (it reads the release
     *  file under its class lock): did a check start on the activity's scope? */
    private boolean checkStartsOnComingBack() {
        synchronized (ServiceServer.class) {
            controller.pause().resume();
            return JobKt.getJob(K_2.e(activity).getCoroutineContext()).getChildren().iterator().hasNext();
        }
    }

    @Test
    public void resumingOnARouteShowsTheSheetOfANewRelease() throws Exception {
        onRoute();
        String notes = "\u202Bnew\u0007 list\n" + "x".repeat(600);
        ServiceServer.setRelease(release("ir.caldatec.app", 15, "1.0.15", URL, notes));
        comeBack();
        z1.e_2 sheet = ActiveDialogHolder.current;
        assertTrue(sheet.isShowing());
        assertTrue(text(sheet, R.id.update_title).contains("1.0.15"));
        assertEquals(("new list\n" + "x".repeat(600)).substring(0, 500), text(sheet, R.id.update_notes));
        assertTrue(prefs.getLong("checked", 0) > System.currentTimeMillis() - 60000);
    }

    @Test
    public void releasesThatDoNotCountOrFailShowNoSheet() throws Exception {
        onRoute();
        String[] bad = {release("ir.caldatec.other", 15, "1.0.15", URL, ""),
                release("ir.caldatec.app", 15, "1.0.15", "https://vendor.example/other/", ""),
                release("ir.caldatec.app", 15, "1.0.1.5.0", URL, ""),
                release("ir.caldatec.app", 2100000001L, "1.0.15", URL, ""),
                release("ir.caldatec.app", 15, "1.0.15", URL, "x".repeat(9000)), "not json", null};
        for (String file : bad) {
            prefs.edit().clear().commit();
            ServiceServer.setRelease(file);
            comeBack();
            assertNull(file, ActiveDialogHolder.current);
            assertFalse(file, prefs.contains("checked"));
        }
        // A release that is not newer, or one that arrives in the background, is noted but not offered.
        prefs.edit().clear().commit();
        ServiceServer.setRelease(release("ir.caldatec.app", 14, "1.0.14", URL, ""));
        comeBack();
        assertTrue(prefs.contains("checked"));
        prefs.edit().clear().commit();
        ServiceServer.setRelease(release("ir.caldatec.app", 15, "1.0.15", URL, ""));
        synchronized (ServiceServer.class) {
            controller.pause().resume().pause();
        }
        awaitCheck();
        assertNull(ActiveDialogHolder.current);
        assertTrue(prefs.contains("checked"));
    }

    @Test
    public void noCheckWithinADayWhilePostponedOrWhileOneRuns() throws Exception {
        onRoute();
        ServiceServer.setRelease(release("ir.caldatec.app", 15, "1.0.15", URL, ""));
        long now = System.currentTimeMillis();
        prefs.edit().putLong("checked", now - DAY + 60000).commit();
        assertFalse(checkStartsOnComingBack());
        prefs.edit().putLong("checked", now - DAY - 1000).putLong("later_until", now + 60000).commit();
        assertFalse(checkStartsOnComingBack());
        prefs.edit().putLong("later_until", now - 1000).commit();
        app.updates.UpdateStateKt.setInProgress(true);
        assertFalse(checkStartsOnComingBack());
        app.updates.UpdateStateKt.setInProgress(false);
        comeBack();
        assertTrue(ActiveDialogHolder.current.isShowing());
    }

    private static String text(z1.e_2 sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    @Test
    public void sheetExpandsNamesItsPaneAndDownloadOpensThePage() {
        z1.e_2 sheet = show("1.0.15", "Fixes");
        assertTrue(sheet.isShowing());
        assertEquals(3, sheet.l.state);
        assertEquals(activity.getString(R.string.update_pane_title),
                sheet.findViewById(R.id.design_bottom_sheet).getAccessibilityPaneTitle());
        assertTrue(text(sheet, R.id.update_title).contains("1.0.15"));
        assertEquals("Fixes", text(sheet, R.id.update_notes));
        sheet.findViewById(R.id.update_download).performClick();
        idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://download.example/application/", opened.getDataString());
        assertFalse(sheet.isShowing());
        assertNull(ActiveDialogHolder.current);
        assertTrue(activity.viewRegistry.entries.isEmpty());
    }

    @Test
    public void downloadWithNothingToOpenItKeepsTheSheetAndToasts() {
        shadowOf(activity.getApplication()).checkActivities(true);
        z1.e_2 sheet = show("1.0.15", "");
        sheet.findViewById(R.id.update_download).performClick();
        idle();
        assertTrue(sheet.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("download.example/application/"));
        assertSame(sheet, ActiveDialogHolder.current);
    }

    @Test
    public void laterAndCancelPostponeADayAndClose() {
        z1.e_2 sheet = show("1.0.15", "");
        long before = System.currentTimeMillis();
        sheet.findViewById(R.id.update_later).performClick();
        idle();
        assertFalse(sheet.isShowing());
        long until = prefs.getLong("later_until", 0);
        assertTrue(until >= before + DAY && until <= System.currentTimeMillis() + DAY);

        prefs.edit().remove("later_until").commit();
        sheet = show("1.0.15", "");
        sheet.onBackPressed();
        idle();
        assertFalse(sheet.isShowing());
        assertTrue(prefs.getLong("later_until", 0) >= before + DAY);
        assertNull(ActiveDialogHolder.current);
    }

    @Test
    public void dismissingAReplacedSheetKeepsTheNewOne() {
        z1.e_2 first = show("1.0.15", "a");
        z1.e_2 second = show("1.0.16", "");
        assertEquals(android.view.View.GONE, second.findViewById(R.id.update_notes).getVisibility());
        first.dismiss();
        idle();
        assertSame(second, ActiveDialogHolder.current);
        assertEquals(1, activity.viewRegistry.entries.size());
        assertSame(second, activity.viewRegistry.entries.iterator().next().window);
        second.dismiss();
        idle();
        assertNull(ActiveDialogHolder.current);
        assertTrue(activity.viewRegistry.entries.isEmpty());
    }
}
