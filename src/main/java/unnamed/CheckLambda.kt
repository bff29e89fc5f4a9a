package unnamed

// The details pane's "Check": probes this server.
class CheckLambda(private val kind: Int, private val onCheck: (Any?) -> Any?, private val server: OutboundConfig?) : () -> Any? {
    override fun invoke(): Any? {
        onCheck(server)
        return Unit
    }
}
