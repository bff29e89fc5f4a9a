package unnamed;

/**
 * The main screen's dialog slots that capture nothing: the onboarding and account-error dialogs keep their buttons
 * in one row (AccountButtons, in the dismiss slot), so their confirm slots are empty.
 */
public final class ComposableSingletons {
    public static final ComposableBody accountConfirm = new ComposableBody(-1080412611, new ComposableBlock(DialogViews.EmptySlot.INSTANCE), false);
    public static final ComposableBody accountErrorConfirm = new ComposableBody(-1319420350, new ComposableBlock(DialogViews.EmptySlot.INSTANCE), false);

    private ComposableSingletons() {
    }
}
