/* Stand-in for androidx.core's MenuHostHelper as Toolbar holds it: i is the list of menu providers. */
package M;

import java.util.concurrent.CopyOnWriteArrayList;

public final class p_2 {
    public final CopyOnWriteArrayList<b0.B_2> i = new CopyOnWriteArrayList<>();
}
