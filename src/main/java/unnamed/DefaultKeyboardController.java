package unnamed;

/** Compose's DelegatingSoftwareKeyboardController as ActionHandler kind 6 (a library copy) calls it. */
public class DefaultKeyboardController implements KeyboardController {
    public void show() {
    }
}
