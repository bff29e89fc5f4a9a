/*
 * Hides the update dialog by writing false to the dialog-visibility state, then returns Kotlin's
 * Unit so callers that expect a function result get one. Invoking it changes only that state and
 * starts no download or status change.
 */
package unnamed;

import kotlin.Unit;

/** Closes the update dialog (kind 0); the update stays available in settings. */
public final class UpdateDismissAction implements Action {
    private final ValueState updateState;
    private final UpdateManager updateManager;
    private final ValueState updateDialogVisible;
    private final int kind;

    public UpdateDismissAction(ValueState updateState, UpdateManager updateManager, ValueState updateDialogVisible, int kind) {
        this.updateState = updateState;
        this.updateManager = updateManager;
        this.updateDialogVisible = updateDialogVisible;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        updateDialogVisible.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
