/* Stand-in for SupportSQLiteStatement as the app calls it: a executes the compiled statement. */
package p0;

import android.database.sqlite.SQLiteStatement;

public final class j {
    private final SQLiteStatement statement;

    public j(SQLiteStatement statement) {
        this.statement = statement;
    }

    /** Runs the statement; returns the number of rows it changed. */
    public int a() {
        return statement.executeUpdateDelete();
    }
}
