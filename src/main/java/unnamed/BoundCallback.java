package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The smart-connection callback (kind 0): connects with the automatic profile. */
public final class BoundCallback implements Action {
    private final Function1<Object, ?> onConnect;
    private final int kind;

    public BoundCallback(Function1<Object, ?> onConnect, int kind) {
        this.onConnect = onConnect;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        onConnect.invoke("automatic");
        return Unit.INSTANCE;
    }
}
