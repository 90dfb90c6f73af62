/*
 * Stand-in for one class merged from three library parts: the window insets
 * controller base (E light status bars, D light navigation bars), the Task await with a timeout
 * (f), and WorkManager's step that writes an enqueued continuation to its database (j).
 */
package y0;

public abstract class B_2 {
    public abstract void E(boolean light);

    public abstract void D(boolean light);

    public static Object f(t1.m_2 task, long seconds) {
        try {
            return task.await(seconds);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes the continuation's work to the database (inside the caller's transaction) under the
     * KEEP policy: while work of the same unique name is enqueued or running nothing is added;
     * otherwise the finished work of that name is replaced. Records the outcome in added.
     */
    public static void j(androidx.work.impl.WorkDatabase database, y0.a_2 configuration, z0.n_2 continuation) {
        H0.q_2 dao = database.t();
        if (dao.hasUnfinished(continuation.name)) {
            continuation.added = false;
            return;
        }
        dao.deleteByName(continuation.name);
        long now = System.currentTimeMillis();
        for (String id : continuation.o) {
            dao.insert(id, continuation.workerClass.getName(), continuation.name, now);
        }
        continuation.added = true;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
