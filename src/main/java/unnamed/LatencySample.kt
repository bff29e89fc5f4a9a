package unnamed

// One latency measurement of a server and when it was taken (epoch millis).
data class LatencySample(val millis: Double, val measuredAt: Long)
