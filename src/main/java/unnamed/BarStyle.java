/*
 * Builds SystemBarStyle.auto with transparent light and dark scrims, and the detector decides
 * whether the bars are treated as dark.
 */
package unnamed;

import android.graphics.Color;
import androidx.activity.SystemBarStyle;

/** Facade of androidx.activity's SystemBarStyle: SystemBarStyle.auto(transparent, transparent, detector). */
public final class BarStyle {
    public final SystemBarStyle style;

    public BarStyle(DarkModeDetector detector) {
        style = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT, detector);
    }
}
