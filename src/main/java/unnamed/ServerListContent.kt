/*
 * Fills a lazy list with server choices: a fixed automatic entry first, then one button per
 * OutboundConfig found in configs. invoke runs as the LazyListScope content block, and Row turns
 * each config into a title and a status string. Entry draws every row as a full-width Button.
 * Clicks go straight to onAutomatic or onSelect, and focus changes write the focused route's id
 * into the shared focusedId state.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velvolio.vpn.tv.R

// The server list's rows (LazyColumn content): the automatic entry (smart connection, shown chosen while automatic,
// open while a connect is allowed), then one focusable row per route with its title and availability; a click selects
// the route, focus is remembered in focusedId.
class ServerListContent(
    private val configs: ArrayList<Any?>,
    private val resolver: TextResolver,
    private val onAutomatic: () -> Any?,
    private val connectAllowed: Boolean,
    private val automatic: Boolean,
    private val connInfo: ConnectionInfo,
    private val availability: LinkedHashMap<String, Any?>,
    private val onSelect: (Any?) -> Any?,
    private val selected: OutboundConfig?,
    private val focusedId: MutableState<Any?>,
    private val servers: List<Any?>,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val list = value as LazyListScope
        // The fixed key lets Compose keep this item's state when the list around it changes.
        list.item(key = "automatic") {
            // The automatic entry has no status line, and it is disabled rather than hidden when
            // connectAllowed is false.
            Entry(resolver.getString(R.string.automatic_selection), null, automatic, connectAllowed, Modifier) { onAutomatic() }
        }
        // Entries that are not configs are dropped, and ids serve as keys, so two configs with the
        // same id would make the lazy list throw.
        list.items(configs.filterIsInstance<OutboundConfig>(), key = { it.id }) { config -> Row(config) }
        return Unit
    }

    @Composable
    private fun Row(config: OutboundConfig) {
        val isSelected = selected?.id == config.id
        // A missing entry or a null value counts as UNCHECKED.
        val state = availability[config.id] as Availability? ?: Availability.UNCHECKED
        val status = when {
            // Being the connected tunnel's profile outranks any probe result, so a route that last
            // probed UNAVAILABLE still reads as connected while the tunnel is up on it.
            config.id == connInfo.profileId && connInfo.state == TunnelState.CONNECTED -> R.string.server_connected
            state == Availability.CHECKING -> R.string.checking
            state == Availability.AVAILABLE -> R.string.available
            state == Availability.UNAVAILABLE -> R.string.unavailable
            state == Availability.BUSY -> R.string.server_busy
            else -> R.string.not_checked
        }
        // Route rows are always enabled; only the automatic entry can be disabled.
        Entry(
            resolver.resolve(EntryFactory.serverLabel(config).title), resolver.getString(status), isSelected, true,
            Modifier.onFocusChanged { if (it.isFocused) focusedId.value = config.id },
        ) { onSelect(config) }
    }

    @Composable
    private fun Entry(title: String, status: String?, chosen: Boolean, enabled: Boolean, modifier: Modifier, onClick: () -> Unit) {
        // The chosen row gets the raised palette colour instead of surface, and palette values go
        // through toULong to become Compose colours.
        Button(
            onClick = onClick,
            modifier = modifier.fillMaxWidth(),
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color((if (chosen) Palette.raised else Palette.surface).toULong()),
                contentColor = Color(Palette.content.toULong()),
            ),
        ) {
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(title, fontSize = 18.sp, maxLines = 1)
                if (status != null) Text(status, fontSize = 14.sp, color = Color(Palette.muted.toULong()))
            }
        }
    }
}
