package unnamed;

/** Compose's FocusOwnerImpl as ActionHandler kind 6 (a library copy) calls it. */
public class DefaultFocusController implements FocusController {
    public boolean moveFocus(int direction) {
        return false;
    }
}
