package unnamed;

import kotlin.Unit;

/** Sets a screen state: 16 (back) the tab to HOME, 15 hides the top-up prompt. */
public final class StateSetter implements Action {
    private final ValueState state;
    private final int kind;

    public StateSetter(ValueState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        state.setValue(kind == 16 ? HomeTab.HOME : Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
