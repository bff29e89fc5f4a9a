package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * rememberSaveable's initial values of the main screen: 26 the tab (HOME), 27 the top-up counter (0), 28 the
 * top-up prompt flag (false), 29 the account sync mark (0).
 */
public final class InitialValues implements Function0<Object> {
    private final int kind;

    public InitialValues(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 26:
                return Singletons.stateOf(HomeTab.HOME);
            case 27:
                return new IntCell(0);
            case 28:
                return Singletons.stateOf(Boolean.FALSE);
            default:
                return new LongCell(0L);
        }
    }
}
