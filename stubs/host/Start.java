/*
 * The start: runs the app on Robolectric, its Android host here, the way a device starts it.
 * Robolectric creates PayadApplication from the manifest; MainActivity is then created from the
 * launcher intent, or from a VIEW link given as the first argument; the page stand-in lets the
 * page load. It prints the URL the app loaded and what shows: the splash, the WebView, or an
 * error screen with its title.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import ir.caldatec.app.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        System.setProperty("start.link", args.length > 0 ? args[0] : "");
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("start failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        String link = System.getProperty("start.link", "");
        Intent intent = link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        System.out.println("loaded: " + (activity.webView == null ? "nothing" : PageShadow.of(activity.webView).loads()));
        if (activity.errorView != null) {
            TextView title = activity.errorView.findViewById(ir.caldatec.app.R.id.error_title);
            System.out.println("showing: error screen \"" + title.getText() + "\"");
        } else if (activity.splashView != null) {
            System.out.println("showing: splash");
        } else {
            System.out.println("showing: WebView" + (activity.webView.getVisibility() == 0 ? "" : " (hidden)"));
        }
    }
}
