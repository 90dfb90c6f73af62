/*
 * Stand-in for WorkManager's WorkSpecDao as the app calls it: a_3 is its database and m
 * the shared statement that resets scheduled work so it is scheduled again (resetScheduledState).
 * The other methods are the queries the WorkManager stand-in runs. States use WorkManager's
 * numbers: 0 ENQUEUED, 1 RUNNING, 2 SUCCEEDED, 3 FAILED, 4 BLOCKED, 5 CANCELLED.
 */
package H0;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

public final class q_2 {
    public static final int ENQUEUED = 0;
    public static final int RUNNING = 1;
    public static final int SUCCEEDED = 2;
    public static final int FAILED = 3;

    public final WorkDatabase a_3;
    public final k0.t_2 m;

    /** One row of workspec. */
    public static final class Spec {
        public String id;
        public String workerClassName;
        public int state;
        public int runAttemptCount;
        public long lastEnqueueTime;
    }

    public q_2(WorkDatabase database) {
        a_3 = database;
        m = new k0.t_2(database, "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)");
    }

    public void insert(String id, String workerClassName, String name, long now) {
        ContentValues spec = new ContentValues();
        spec.put("id", id);
        spec.put("state", ENQUEUED);
        spec.put("worker_class_name", workerClassName);
        spec.put("last_enqueue_time", now);
        a_3.a.insertOrThrow("workspec", null, spec);
        ContentValues workName = new ContentValues();
        workName.put("name", name);
        workName.put("work_spec_id", id);
        a_3.a.insertOrThrow("workname", null, workName);
    }

    /** True when work of this unique name is enqueued, running or blocked. */
    public boolean hasUnfinished(String name) {
        try (Cursor cursor = a_3.a.rawQuery("SELECT 1 FROM workspec WHERE state IN (0, 1, 4) AND id IN"
                + " (SELECT work_spec_id FROM workname WHERE name=?)", new String[]{name})) {
            return cursor.moveToFirst();
        }
    }

    /** Deletes the (finished) work of this unique name, as KEEP does before enqueueing anew. */
    public void deleteByName(String name) {
        a_3.a.delete("workspec", "id IN (SELECT work_spec_id FROM workname WHERE name=?)", new String[]{name});
        a_3.a.delete("workname", "name=?", new String[]{name});
    }

    /** Enqueued work not yet handed to a scheduler, oldest first. */
    public List<String> eligibleForScheduling(int limit) {
        List<String> ids = new ArrayList<>();
        try (Cursor cursor = a_3.a.rawQuery("SELECT id FROM workspec WHERE state=0 AND schedule_requested_at=-1"
                + " ORDER BY last_enqueue_time LIMIT ?", new String[]{String.valueOf(limit)})) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        return ids;
    }

    public void markScheduled(String id, long time) {
        ContentValues values = new ContentValues();
        values.put("schedule_requested_at", time);
        a_3.a.update("workspec", values, "id=?", new String[]{id});
    }

    public Spec spec(String id) {
        return query("WHERE id=?", id);
    }

    /** The latest work of a unique name, or null. */
    public Spec byName(String name) {
        return query("WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?) ORDER BY rowid DESC LIMIT 1", name);
    }

    /** Moves enqueued work to RUNNING and counts the attempt; false when it was not enqueued. */
    public boolean claim(String id) {
        try (SQLiteStatement statement = a_3.a.compileStatement("UPDATE workspec SET state=1,"
                + " run_attempt_count=run_attempt_count+1 WHERE id=? AND state=0")) {
            statement.bindString(1, id);
            return statement.executeUpdateDelete() == 1;
        }
    }

    public void setState(String id, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        a_3.a.update("workspec", values, "id=?", new String[]{id});
    }

    /** A retry: enqueued again, not scheduled yet, with its backoff counted from now. */
    public void retry(String id, long now) {
        ContentValues values = new ContentValues();
        values.put("state", ENQUEUED);
        values.put("last_enqueue_time", now);
        values.put("schedule_requested_at", -1);
        a_3.a.update("workspec", values, "id=?", new String[]{id});
    }

    /** Work left RUNNING by an ended process runs again. */
    public void resetRunning() {
        ContentValues values = new ContentValues();
        values.put("state", ENQUEUED);
        a_3.a.update("workspec", values, "state=1", null);
    }

    private Spec query(String where, String arg) {
        try (Cursor cursor = a_3.a.rawQuery("SELECT id, worker_class_name, state, run_attempt_count,"
                + " last_enqueue_time FROM workspec " + where, new String[]{arg})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Spec spec = new Spec();
            spec.id = cursor.getString(0);
            spec.workerClassName = cursor.getString(1);
            spec.state = cursor.getInt(2);
            spec.runAttemptCount = cursor.getInt(3);
            spec.lastEnqueueTime = cursor.getLong(4);
            return spec;
        }
    }
}
