package unnamed

/** A probe run's request to verify one route, by id. */
class RouteProbeRequest(val id: String)
