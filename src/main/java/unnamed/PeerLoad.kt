package unnamed

// A server's trusted peer counts and load.
data class PeerLoad(val peers: Int, val maxPeers: Int, val loadPercent: Int?)
