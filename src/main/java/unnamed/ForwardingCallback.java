package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A server's "Check" (kind 0): the check action (onConnect) for the server it is given (an OutboundConfig or its id). */
public final class ForwardingCallback implements Consumer {
    private final Function1<Object, ?> onConnect;
    private final int kind;

    public ForwardingCallback(Function1<Object, ?> onConnect, int kind) {
        this.onConnect = onConnect;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object server) {
        onConnect.invoke(server instanceof OutboundConfig ? ((OutboundConfig) server).id : server);
        return Unit.INSTANCE;
    }
}
