package unnamed

/** How many native probe processes a route's probe has started. */
class ProbeAttempt(@JvmField var starts: Int)
