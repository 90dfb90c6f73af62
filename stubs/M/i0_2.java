/*
 * Stand-in for androidx.core's WindowInsetsControllerCompat below SDK 30 (Impl20/23/26): light
 * status bars (SDK 23+) and light navigation bars (SDK 26+) through the decor view's system UI flags.
 */
package M;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Light status bars (SDK 23+) and light navigation bars (SDK 26+) are set by clearing the
 * translucent flag and toggling the decor view's system UI flag; older SDKs do nothing.
 */
public class i0_2 extends y0.B_2 {
    public final Window a;
    public final d1.f b;

    public i0_2(Window window, d1.f keyboard) {
        this.a = window;
        this.b = keyboard;
    }

    @Override
    public void E(boolean light) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        if (light) {
            a.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            a.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    @Override
    public void D(boolean light) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        if (light) {
            a.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            a.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }

    private void setFlag(int flag, boolean on) {
        View decor = a.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
