package unnamed;

/** Compose's TextFieldSelectionManager.deselect as ActionHandler kind 2 (a library copy) calls it. */
public interface SelectionAction {
    Object invoke(Object position);
}
