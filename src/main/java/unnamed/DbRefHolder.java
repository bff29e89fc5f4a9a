package unnamed;

// Library part (androidx.sqlite FrameworkSQLiteOpenHelper.DBRefHolder; kind 11): only what TaskRunner touches.
public final class DbRefHolder {

    public DbRefHolder(int kind) {
    }
}
