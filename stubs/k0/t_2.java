/*
 * Stand-in for Room's SharedSQLiteStatement as the app calls it: a acquires the
 * compiled statement (the cached one when free, else a fresh one), d releases it.
 */
package k0;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public final class t_2 {
    private final WorkDatabase database;
    private final String sql;
    private final AtomicBoolean lock = new AtomicBoolean(false);
    private volatile p0.j cached;

    public t_2(WorkDatabase database, String sql) {
        this.database = database;
        this.sql = sql;
    }

    public p0.j a() {
        database.b();
        if (lock.compareAndSet(false, true)) {
            if (cached == null) {
                cached = new p0.j(database.a.compileStatement(sql));
            }
            return cached;
        }
        return new p0.j(database.a.compileStatement(sql));
    }

    public void d(p0.j statement) {
        if (statement == cached) {
            lock.set(false);
        }
    }
}
