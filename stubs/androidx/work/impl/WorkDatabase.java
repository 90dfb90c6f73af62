/*
 * Stand-in for WorkManager's Room database as the app calls it, on a plain
 * SQLiteDatabase: b asserts it may be used here, c/o/k begin, mark successful and end a
 * transaction, t is the work spec dao.
 */
package androidx.work.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.io.File;

public final class WorkDatabase {
    public final SQLiteDatabase a;
    private final H0.q_2 dao;

    public WorkDatabase(Context context) {
        File file = context.getDatabasePath("androidx.work.workdb");
        file.getParentFile().mkdirs();
        a = SQLiteDatabase.openOrCreateDatabase(file, null);
        a.execSQL("CREATE TABLE IF NOT EXISTS workspec (id TEXT PRIMARY KEY NOT NULL,"
                + " state INTEGER NOT NULL, worker_class_name TEXT NOT NULL,"
                + " run_attempt_count INTEGER NOT NULL DEFAULT 0,"
                + " last_enqueue_time INTEGER NOT NULL,"
                + " schedule_requested_at INTEGER NOT NULL DEFAULT -1)");
        a.execSQL("CREATE TABLE IF NOT EXISTS workname (name TEXT NOT NULL, work_spec_id TEXT NOT NULL,"
                + " PRIMARY KEY (name, work_spec_id))");
        dao = new H0.q_2(this);
    }

    /** Room's assertNotMainThread plus an open check. */
    public void b() {
        if (Looper.getMainLooper() != null && Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread");
        }
        if (!a.isOpen()) {
            throw new IllegalStateException("WorkDatabase is closed");
        }
    }

    public void c() {
        a.beginTransaction();
    }

    public void o() {
        a.setTransactionSuccessful();
    }

    public void k() {
        a.endTransaction();
    }

    public H0.q_2 t() {
        return dao;
    }
}
