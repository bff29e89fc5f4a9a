package unnamed

/** How far a route probe got: NONE, or a full HTTPS round trip through the route (the only step with a latency). */
enum class RouteState { NONE, HTTPS_ROUND_TRIP }
