package unnamed

// The status card's main button: the account action that replaces Connect, connect (smart while automatic, else
// with the shown server, else by choosing one), or disconnect / cancel. Its values come in the order of their use.
class ActionClick(
    private val actionState: ConnectionUpdate,
    private val onStop: lg0,
    private val override: ActionOverride?,
    private val onOverride: lg0,
    private val automatic: Boolean,
    private val onSmartConnect: lg0,
    private val server: OutboundConfig?,
    private val onConnectWith: wg0,
    private val onSelectServer: lg0,
) : lg0 {
    override fun a(): Any? {
        if (actionState.action != ConnectionAction.CONNECT) {
            onStop.a()
        } else if (override != null) {
            onOverride.a()
        } else if (automatic) {
            onSmartConnect.a()
        } else if (server != null) {
            onConnectWith.g(server)
        } else {
            onSelectServer.a()
        }
        return Unit
    }
}
