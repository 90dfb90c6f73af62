/*
 * Stand-in for androidx.core's WindowInsetsControllerCompat on SDK 30 and up (Impl30): light status
 * and navigation bars through the window's WindowInsetsController appearance flags.
 */
package M;

import android.view.Window;
import android.view.WindowInsetsController;

public class k0_2 extends y0.B_2 {
    public final Window a;
    public final d1.f b;

    public k0_2(Window window, d1.f keyboard) {
        this.a = window;
        this.b = keyboard;
    }

    @Override
    public void E(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        a.getInsetsController().setSystemBarsAppearance(light ? flag : 0, flag);
    }

    @Override
    public void D(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        a.getInsetsController().setSystemBarsAppearance(light ? flag : 0, flag);
    }
}
