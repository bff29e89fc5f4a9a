package unnamed;

import android.view.View;

/** Compose's InputMethodManagerImpl as SuspendBlock kind 0 (a library copy) builds it. */
public class InputMethodManagerHandle {
    public InputMethodManagerHandle(View view) {
    }
}
