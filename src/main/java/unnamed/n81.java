package unnamed;

import android.view.View;

/**
 * Library copy of Compose's pointer helpers (k changedToDownIgnoreConsumed, l changedToUp) and the view-tree parent lookup (u).
 */
public final class n81 {
    public static boolean k(gg1 change) {
        return false;
    }

    public static boolean l(gg1 change) {
        return false;
    }

    public static Object u(View view) {
        return view.getParent();
    }
}
