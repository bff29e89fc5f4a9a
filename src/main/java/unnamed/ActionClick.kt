package unnamed

// The status card's main button: the account action that replaces Connect, connect (smart while automatic, else
// with the shown server, else by choosing one), or disconnect / cancel. Its values come in the order of their use.
class ActionClick(
    private val actionState: ConnectionUpdate,
    private val onStop: () -> Any?,
    private val override: ActionOverride?,
    private val onOverride: () -> Any?,
    private val automatic: Boolean,
    private val onSmartConnect: () -> Any?,
    private val server: OutboundConfig?,
    private val onConnectWith: (Any?) -> Any?,
    private val onSelectServer: () -> Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        if (actionState.action != ConnectionAction.CONNECT) {
            onStop()
        } else if (override != null) {
            onOverride()
        } else if (automatic) {
            onSmartConnect()
        } else if (server != null) {
            onConnectWith(server)
        } else {
            onSelectServer()
        }
        return Unit
    }
}
