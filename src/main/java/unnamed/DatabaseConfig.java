package unnamed;

import android.content.Context;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

// Library part (androidx.sqlite FrameworkSQLiteOpenHelper; kind 11): only what TaskRunner touches.
public class DatabaseConfig {
    public Context context;
    public String name;
    public boolean inNoBackupDir;
    public SupportSQLiteOpenHelper.Callback settings;
    public boolean debug;
    public boolean writeAheadLogging;
}
