package unnamed;

import android.database.sqlite.SQLiteStatement;

/**
 * Library copy of androidx.sqlite's SupportSQLiteStatement: only the field DebugTag reads.
 */
public abstract class SqlStatement {
    public SQLiteStatement statement;
}
