package unnamed;

import android.content.Context;

/**
 * The commerce client's local storage.
 */
// Shape only: the rest of this class comes with its own job.
public final class Preferences {
    public Preferences(int kind, Context context) {}
}
