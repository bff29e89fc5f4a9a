package unnamed;

import android.view.KeyEvent;

/** Compose's KeyEvent as ActionHandler kinds 2 and 6 (library copies) read it: the Android event. */
public class KeyEventWrapper {
    public KeyEvent nativeEvent;
}
