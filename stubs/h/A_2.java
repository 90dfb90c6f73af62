/*
 * Stand-in for AppCompatDelegateImpl: Z is the local night mode (2 yes, 1 no, -1 follow system,
 * -100 unset), V is set once the delegate is created, and m applies the night mode to the
 * activity's configuration.
 */
package h;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class A_2 extends o_2 {
    public final Activity activity;
    public int Z = -100;
    public boolean V;

    public A_2(Activity activity) {
        this.activity = activity;
    }

    void onCreate() {
        m(false, true);
        V = true;
    }

    public boolean m(boolean allowRecreate, boolean allowConfigurationUpdate) {
        int night;
        if (Z == 2) {
            night = Configuration.UI_MODE_NIGHT_YES;
        } else if (Z == 1) {
            night = Configuration.UI_MODE_NIGHT_NO;
        } else if (Z == -1) {
            night = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        } else {
            return false;
        }
        Resources resources = activity.getResources();
        Configuration current = resources.getConfiguration();
        if ((current.uiMode & Configuration.UI_MODE_NIGHT_MASK) == night || !allowConfigurationUpdate) {
            return false;
        }
        Configuration updated = new Configuration(current);
        updated.uiMode = (current.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
        resources.updateConfiguration(updated, resources.getDisplayMetrics());
        return true;
    }
}
