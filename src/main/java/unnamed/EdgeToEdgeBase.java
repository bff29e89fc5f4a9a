package unnamed;

import android.view.View;
import android.view.Window;
import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

/**
 * Facade of androidx.activity's edge-to-edge implementations (package-private there): setUp hands on to
 * EdgeToEdge.enable(activity, statusBarStyle, navigationBarStyle), which picks the implementation for the
 * running API level, sets the bars up and adjusts the display cutout mode.
 */
public class EdgeToEdgeBase {
    public void setUp(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        EdgeToEdge.enable((ComponentActivity) window.getContext(), statusBarStyle.style, navigationBarStyle.style);
    }

    /** adjustLayoutInDisplayCutoutMode: EdgeToEdge.enable in setUp has done it. */
    public void applyWindow(Window window) {
    }
}
