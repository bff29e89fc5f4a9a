/*
 * Wraps an ActivityResultLauncher so callers can launch a registered activity-result contract with
 * an untyped input, as BaseActivity.registerForResult returns it.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;

/** Facade of androidx.activity's ActivityResultLauncher: launch(input). */
public final class ActivityLauncher {
    public final ActivityResultLauncher<Object> launcher;

    public ActivityLauncher(ActivityResultLauncher<Object> launcher) {
        this.launcher = launcher;
    }

    public void launch(Object input) {
        launcher.launch(input);
    }
}
