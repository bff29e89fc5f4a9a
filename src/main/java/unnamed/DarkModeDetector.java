package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import kotlin.jvm.functions.Function1;

/**
 * Facade of androidx.activity's SystemBarStyle.auto detectDarkMode lambda (kind 8): dark when the
 * resources' night mode is "yes".
 */
public final class DarkModeDetector implements Function1<Resources, Boolean> {
    private final int kind;

    public DarkModeDetector(int kind) {
        this.kind = kind;
    }

    public boolean detect(Resources resources) {
        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public Boolean invoke(Resources resources) {
        return detect(resources);
    }
}
