package unnamed;

import android.view.View;

/** Compose's LegacyTextInputMethodRequest as SuspendBlock kind 0 (a library copy) builds it. */
public class TextInputSession {
    public TextInputSession(View view, InputRequestAdapter request, InputMethodManagerHandle manager) {
    }
}
