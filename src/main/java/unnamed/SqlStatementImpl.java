package unnamed;

import android.database.sqlite.SQLiteProgram;

/**
 * Library copy of androidx.sqlite's FrameworkSQLiteStatement: only the members DebugTag calls.
 */
public abstract class SqlStatementImpl extends SqlStatement {
    public SQLiteProgram program;

    public abstract void bindNull(int index);

    public abstract void bindDouble(double value, int index);

    public abstract void bindLong(int index, long value);
}
