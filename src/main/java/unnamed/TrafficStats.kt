package unnamed

// Bytes received and sent through the tunnel for one server.
data class TrafficStats(val serverId: String?, val download: Long?, val upload: Long?)
