/*
 * Stand-in for a merged Handler.Callback (kind 0: the snackbar manager's timeout callback on the
 * main looper). Its owner, a ProxyHolder of kind 9, keeps no snackbars, so no message is handled
 * here and the Handler's own handleMessage gets each one.
 */
package Q1;

import android.os.Handler;
import android.os.Message;

public final class e_2 implements Handler.Callback {
    public final int a;
    public final Object b;

    public e_2(int kind, Object owner) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
