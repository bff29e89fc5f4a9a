package unnamed;

import android.view.KeyEvent;

/** Compose's key code check as ActionHandler kind 6 (a library copy) calls it. */
public final class KeyMatcher {
    private KeyMatcher() {
    }

    public static boolean matches(int keyCode, KeyEvent event) {
        return false;
    }
}
