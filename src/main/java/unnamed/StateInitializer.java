package unnamed;

import kotlin.jvm.functions.Function0;

/** rememberSaveable's initial value of the update dialog flag (kind 0): false until an update is available. */
public final class StateInitializer implements Function0<Object> {
    private final int kind;

    public StateInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return Singletons.stateOf(Boolean.FALSE);
    }
}
