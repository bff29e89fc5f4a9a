package unnamed

/** One traffic report of a tunnel (TrafficReportCoroutine): the catalog's account and installation, the counters, and whether it is connected. */
data class TrafficReport(val profile: BetaProfile, val counters: TrafficCounters, val connected: Boolean)
