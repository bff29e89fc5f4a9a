package unnamed

// The details pane's action: connect with the server, or disconnect / cancel.
class ServerActionLambda(
    private val action: ConnectionAction,
    private val onConnect: wg0,
    private val server: OutboundConfig?,
    private val onStop: lg0,
    private val kind: Int,
) : lg0 {
    override fun a(): Any? {
        if (action == ConnectionAction.CONNECT) {
            onConnect.g(server)
        } else {
            onStop.a()
        }
        return Unit
    }
}
