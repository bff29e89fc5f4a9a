package unnamed;

import kotlin.Unit;

/** The tab callback (kind 9): shows the tab it is given. */
public final class ScreenSetter implements Consumer {
    private final ValueState screenState;
    private final int kind;

    public ScreenSetter(ValueState screenState, int kind) {
        this.screenState = screenState;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object tab) {
        screenState.setValue((HomeTab) tab);
        return Unit.INSTANCE;
    }
}
