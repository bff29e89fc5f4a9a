package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The commerce client's local storage: what it keeps per account, under the account id.
 */
public final class Preferences {
    private final SharedPreferences prefs;

    public Preferences(int kind, Context context) {
        prefs = context.getSharedPreferences("commerce", Context.MODE_PRIVATE);
    }

    /** Forgets what is kept for the account. */
    public void remove(String accountId) {
        prefs.edit().remove(accountId).apply();
    }
}
