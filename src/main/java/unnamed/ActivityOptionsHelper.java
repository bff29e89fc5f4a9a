package unnamed;

import android.app.ActivityOptions;

// Library part (TextClassification background-start options; default kind): only what TaskRunner touches.
public final class ActivityOptionsHelper {

    public static ActivityOptions configure(ActivityOptions options) {
        return options;
    }
}
