/* Stand-in for WorkManager's BatteryNotLowTracker. */
package F0;

import android.content.Context;

public class a_2 extends f {
    public a_2(Context context) {
        super(context);
    }
}
