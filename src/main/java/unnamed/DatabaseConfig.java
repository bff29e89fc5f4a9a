package unnamed;

import android.content.Context;

// Library part (androidx.sqlite FrameworkSQLiteOpenHelper; kind 11): only what TaskRunner touches.
public class DatabaseConfig {
    public Context context;
    public String name;
    public boolean inNoBackupDir;
    public Settings2 settings;
    public boolean debug;
    public boolean writeAheadLogging;
}
