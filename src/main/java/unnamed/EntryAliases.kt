package unnamed

import androidx.compose.material3.ColorScheme

// material3's error color as a packed Color, for Java callers, which cannot call ColorScheme's Color getters.
val ColorScheme.errorColor: Long get() = error.value.toLong()

// What the screen reads of a catalog route (NodeStats): whether it can take a connection, whether it reports peer
// counts, and its meta row.
val NodeStats.available: Boolean get() = enabled && healthy

val NodeStats.peerStatsEnabled: Boolean get() = activePeers != null && capacity != null

val NodeStats.meta: ServerMeta get() = ServerMeta(country, protocol, loadPercent, viaRussia)

// The verified catalog's routes that can take a connection.
val BetaProfile.available: List<NodeStats> get() = routes.filter { it.available }
