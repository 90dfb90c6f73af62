/*
 * Checks a plain first start: the activity's first load is the app's home URL, and once the main
 * looper runs, the splash and any error view are gone and the WebView shows.
 */
package ir.caldatec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import host.PageShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appLoadsHomeAndShowsTheWebViewOnceDrawn() {
        // setup() takes the activity through create, start and resume, so the first load has
        // already been requested.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("https://app-host.example/app/", PageShadow.of(activity.webView).loads().get(0));
        // Idling the main looper lets the load finish and the splash be removed.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.splashView);
        assertNull(activity.errorView);
        // 0 is View.VISIBLE.
        assertEquals(0, activity.webView.getVisibility());
    }
}
