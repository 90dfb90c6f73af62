/* Stand-in for AppCompatActivity's saved-state provider: saves the delegate's state. */
package h;

import android.os.Bundle;

public final class g_2 implements m.s_2 {
    public final i activity;

    public g_2(i activity) {
        this.activity = activity;
    }

    @Override
    public Bundle a() {
        Bundle state = new Bundle();
        state.putInt("appcompat:local_night_mode", ((A_2) activity.m()).Z);
        return state;
    }
}
