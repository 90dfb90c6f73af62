/*
 * Stand-in for kotlinx.coroutines' StateFlowImpl as the app names it: the state field is
 * read through the updater k and holds U2.q_2.a in place of null; d(expected, update) replaces the
 * state only while it still equals expected (both in stored form) and tells whether it did.
 */
package T2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class z_2 {
    public static final AtomicReferenceFieldUpdater<z_2, Object> k =
            AtomicReferenceFieldUpdater.newUpdater(z_2.class, Object.class, "state");

    private volatile Object state;

    public z_2(Object initial) {
        this.state = initial == null ? U2.q_2.a : initial;
    }

    public boolean d(Object expected, Object update) {
        synchronized (this) {
            Object old = k.get(this);
            if (expected != null && !Objects.equals(old, expected)) {
                return false;
            }
            if (!Objects.equals(old, update)) {
                k.set(this, update);
            }
            return true;
        }
    }
}
