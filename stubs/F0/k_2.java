/*
 * Stand-in for WorkManager's Trackers as the app names it: g the application context,
 * h battery charging, k battery not low, i_2 network state, j storage not low.
 */
package F0;

import android.content.Context;

public final class k_2 {
    public final Context g;
    public final f h;
    public final f i_2;
    public final f j;
    public final a_2 k;

    public k_2(Context context) {
        this.g = context.getApplicationContext();
        this.h = new f(g);
        this.k = new a_2(g);
        this.i_2 = new f(g);
        this.j = new f(g);
    }
}
