package unnamed

/** The engine's traffic counters of a tunnel (sent and received bytes) as read at `sequence` (epoch millis). */
data class TrafficCounters(val tx: Long, val rx: Long, val sequence: Long)
