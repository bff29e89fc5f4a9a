package unnamed

// The details pane's action: connect with the server, or disconnect / cancel.
class ServerActionLambda(
    private val action: ConnectionAction,
    private val onConnect: (Any?) -> Any?,
    private val server: OutboundConfig?,
    private val onStop: () -> Any?,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        if (action == ConnectionAction.CONNECT) {
            onConnect(server)
        } else {
            onStop()
        }
        return Unit
    }
}
