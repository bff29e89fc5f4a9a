/*
 * An SQLiteOpenHelper that gives the platform only the context and the name, with a null cursor
 * factory and schema version 1. Its create and upgrade hooks leave the database as they find it.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

// Library part (androidx.sqlite FrameworkSQLiteOpenHelper.OpenHelper; kind 11): only what TaskRunner touches.
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, DbRefHolder dbRef, SupportSQLiteOpenHelper.Callback callback, boolean allowDataLossOnRecovery) {
        // A null factory gives the platform's default cursors. Version 1 makes a new database file
        // reach onCreate on first open.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
