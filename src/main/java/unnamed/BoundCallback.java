package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** "Check servers" (kind 0): the check action (onConnect) for every route. */
public final class BoundCallback implements Action {
    private final Function1<Object, ?> onConnect;
    private final int kind;

    public BoundCallback(Function1<Object, ?> onConnect, int kind) {
        this.onConnect = onConnect;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        onConnect.invoke(null);
        return Unit.INSTANCE;
    }
}
