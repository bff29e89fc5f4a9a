/*
 * Keeps the server selection in the private server-selection preferences file across launches.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the server selection (SelectionPrefs) in SharedPreferences. */
public final class SelectionStore {
    private final SharedPreferences prefs;

    public SelectionStore(Context context) {
        prefs = context.getSharedPreferences("server-selection", Context.MODE_PRIVATE);
    }

    public SelectionPrefs load() {
        // With nothing saved, the selection follows the connected server and has no profile id.
        return new SelectionPrefs(prefs.getBoolean("follow_connected", true), prefs.getString("selected_profile_id", null));
    }

    public void save(SelectionPrefs selection) {
        // apply writes in the background, so save returns before the change reaches disk.
        prefs.edit().putBoolean("follow_connected", selection.followConnected).putString("selected_profile_id", selection.selectedProfileId).apply();
    }
}
