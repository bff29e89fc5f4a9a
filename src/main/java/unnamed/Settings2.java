package unnamed;

// Library part (androidx.sqlite SupportSQLiteOpenHelper.Callback; kind 11): only what TaskRunner touches.
public class Settings2 {
}
