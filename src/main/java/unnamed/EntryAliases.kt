package unnamed

import androidx.compose.material3.ColorScheme

// material3's error color as a packed Color, for Java callers, which cannot call ColorScheme's Color getters.
val ColorScheme.errorColor: Long get() = error.value.toLong()

// The beta service's state as EntryFactory names it.
typealias LoadState = ConnectionState

// What the connect button does (DebugTag.handleConnectionChanged's Browser).
typealias ConnectionAction = Browser

// A catalog route with its live stats (RouteCatalogParser's NodeStats).
typealias ServerStatus = NodeStats

// NodeStats under the names the screen reads.
val NodeStats.available: Boolean get() = enabled && healthy

val NodeStats.statsFresh: Boolean get() = statusFresh

val NodeStats.statsTimestamp: Long? get() = observedAt

val NodeStats.maxPeers: Int? get() = capacity

val NodeStats.peers: Int? get() = activePeers

val NodeStats.freeStreams: Int? get() = freeSlots

val NodeStats.peerStatsEnabled: Boolean get() = activePeers != null && capacity != null

val NodeStats.meta: ServerMeta get() = ServerMeta(country, protocol, loadPercent, viaRussia)

// The verified catalog as the screen reads it: its routes and the ones that can take a connection.
val BetaProfile.servers: List<NodeStats> get() = routes

val BetaProfile.available: List<NodeStats> get() = routes.filter { it.available }
