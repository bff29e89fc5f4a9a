package unnamed;

/**
 * Library copy of androidx.sqlite's FrameworkSQLiteDatabase: only the members DebugTag calls.
 */
public abstract class SqlDatabase {
    public static String[] UPDATE_MODIFIERS;

    public abstract void execSql(String sql);

    public abstract SqlStatement compileStatement(String sql);
}
