package unnamed;

/** Compose's FocusManager as ActionHandler kind 6 (a library copy) names it. */
public interface FocusController {
}
