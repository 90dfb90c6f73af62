/* Stand-in for AppCompatActivity's context-available listener: sets up the delegate before onCreate runs. */
package h;

import android.content.Context;

public final class h_2 {
    public final i activity;

    public h_2(i activity) {
        this.activity = activity;
    }

    public void a(Context context) {
        ((A_2) activity.m()).onCreate();
    }
}
