/*
 * Stand-in for WorkManager's WorkContinuationImpl as the app calls it: l is the
 * WorkManager, o the ids of its work, N the ids of the work it waits for. Here a continuation is
 * one unique, one-time work request (KEEP policy) with no parent continuations.
 */
package z0;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public final class n_2 {
    public final q_2 l;
    public final List<String> o;
    public final String name;
    public final Class<?> workerClass;
    /** Set by I0.b_2.a once processed. */
    public boolean enqueued;
    /** Set by y0.B_2.j when it wrote the work (KEEP found no unfinished work of the name). */
    public boolean added;

    public n_2(q_2 workManager, String name, Class<?> workerClass) {
        this.l = workManager;
        this.name = name;
        this.workerClass = workerClass;
        this.o = Collections.singletonList(UUID.randomUUID().toString());
    }

    /** Prerequisite ids: those of the parent continuations, of which this stand-in has none. */
    public static HashSet<String> N(n_2 continuation) {
        return new HashSet<>();
    }

    @Override
    public String toString() {
        return "WorkContinuation(" + name + ", " + o + ")";
    }
}
