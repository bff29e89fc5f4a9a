package unnamed

/** What the screen shows for a route: verified, at capacity, failed its probe, or not (validly) probed. */
enum class Availability { AVAILABLE, BUSY, UNAVAILABLE, UNCHECKED }
