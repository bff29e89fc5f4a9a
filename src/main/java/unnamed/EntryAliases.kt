package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.LifecycleOwner

// EntryFactory's obfuscated spellings of real Compose and Lifecycle types, and of the app's own types.

// Compose's Modifier; `a.c(b)` is Modifier.then.
typealias a31 = Modifier

fun Modifier.c(other: Modifier): Modifier = then(other)

// Compose's MutableState.
typealias f51 = MutableState<Any?>

// Compose's FocusManager.
typealias mn0 = FocusManager

// Compose's ImageVector.
typealias yl0 = ImageVector

// Compose's PaddingValues.
typealias ec1 = PaddingValues

// Compose's LayoutDirection.
typealias hr0 = LayoutDirection

// Lifecycle's LifecycleOwner.
typealias zu0 = LifecycleOwner

// material3's ColorScheme; `w` is its error colour as a packed Color.
typealias oq = ColorScheme

val ColorScheme.w: Long get() = error.value.toLong()

// material3's Typography; `f` is headlineSmall and `k` bodyMedium.
typealias ia2 = Typography

val Typography.f: ComposeTextStyle get() = ComposeTextStyle(headlineSmall)

val Typography.k: ComposeTextStyle get() = ComposeTextStyle(bodyMedium)

// The beta service's state as EntryFactory names it.
typealias LoadState = ConnectionState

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
