package unnamed

/** A ticket RouteProber.recordRoute issues for a route: its id, fingerprint and the underlay generation then. */
data class ProbeTicket(val id: String, val fingerprint: String, val generation: Long)
