package unnamed;

/** Compose's SoftwareKeyboardController as ActionHandler kind 6 (a library copy) names it. */
public interface KeyboardController {
}
