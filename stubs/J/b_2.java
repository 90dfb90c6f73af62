/*
 * Stand-in for androidx.core's SplashScreen on SDK 31 and up (Impl31) as the app names
 * it: p installs it, which moves the activity to the splash theme's postSplashScreenTheme
 * (attribute 2130903892), as ProxyHolder.applyThemeOverlay does below SDK 31.
 */
package J;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;

public final class b_2 {
    public final Activity a;

    public b_2(Activity activity) {
        this.a = activity;
    }

    public void p() {
        Resources.Theme theme = a.getTheme();
        TypedValue value = new TypedValue();
        if (theme.resolveAttribute(2130903892, value, true) && value.resourceId != 0) {
            a.setTheme(value.resourceId);
        }
    }
}
