package unnamed;

import androidx.compose.ui.focus.FocusRequester;

/**
 * Library copy of foundation's TextFieldSelectionManager state as the mouse observer reads it: the text field state,
 * focus requester, drag start, previous raw drag offset, enabled, value and enterSelectionMode.
 */
public final class TextFieldSelectionManager {
    public TextLayoutRef state;
    public FocusRequester focusRequester;
    public long dragBeginPosition;
    public int previousRawDragOffset;

    public boolean getEnabled() {
        return false;
    }

    public TextValueRef getValue() {
        return null;
    }

    public void enterSelectionMode(boolean value) {}
}
