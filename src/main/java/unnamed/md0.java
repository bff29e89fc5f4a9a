package unnamed;

import androidx.compose.ui.focus.FocusRequester;

/**
 * Compose's FocusRequester under its obfuscated name: wraps a real FocusRequester and hands requests on to it.
 */
public final class md0 {
    public final FocusRequester requester = new FocusRequester();

    public void requestFocus() {
        requester.requestFocus();
    }

    // Library copy (text selection): the static focus request the selection gesture makes; no behaviour.
    public static void b(Object requester) {}
}
