package unnamed

// The details pane's "Check": probes this server.
class CheckLambda(private val kind: Int, private val onCheck: wg0, private val server: OutboundConfig?) : lg0 {
    override fun a(): Any? {
        onCheck.g(server)
        return Unit
    }
}
