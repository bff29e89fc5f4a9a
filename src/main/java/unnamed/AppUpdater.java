package unnamed;

import android.content.Context;

/**
 * The APK self-updater's singleton.
 */
// Shape only: the rest of this class comes with its own job.
public final class AppUpdater {
    public static volatile AppUpdater instance;

    public AppUpdater(Context context) {}
}
