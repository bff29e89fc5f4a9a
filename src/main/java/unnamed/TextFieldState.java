package unnamed;

/** Compose's LegacyTextFieldState as ActionHandler kinds 2 and 6 (library copies) read it. */
public class TextFieldState {
    public KeyboardController keyboardController;

    public SelectionMode getHandleState() {
        return null;
    }
}
