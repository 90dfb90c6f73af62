/* Stand-in for Play services' TaskExecutors: a is the main-thread executor. */
package t1;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class i implements Executor {
    public static final i a = new i();

    private i() {
    }

    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
