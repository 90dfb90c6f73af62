/* Stand-in for androidx.core's WindowInsetsControllerCompat on SDK 35 and up (Impl35): sets bar appearance like Impl30. */
package M;

import android.view.Window;

public class l0_2 extends k0_2 {
    public l0_2(Window window, d1.f keyboard) {
        super(window, keyboard);
    }
}
