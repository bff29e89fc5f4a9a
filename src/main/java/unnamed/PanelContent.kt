package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import com.velvolio.vpn.tv.R

// The main screen's content (ConnectionPanel's Scaffold body): a row of tabs, then the tab's screen: the status card
// (HOME), the server list (SERVERS) or settings (SETTINGS). The card's connect with the server, smart connection and
// stop are MainActivity's onToggle, onSelectProfile and onDismiss; the list's rows select with onSelectServer, its
// "Check servers" and "Check" (onCheckAll, onCheckServer) both run MainActivity's onConnect (RefreshOnSettingsCallback,
// the check), and its connect, disconnect / cancel and automatic entry take the card's connect, stop and smart
// connection again.
class PanelContent(
    private val panelFocus: FocusRequester,
    private val resolver: TextResolver,
    private val onTab: (Any?) -> Any?,
    private val tab: HomeTab,
    private val listFocus: FocusRequester,
    private val connInfo: ConnectionInfo,
    private val snapshot: ServiceSnapshot,
    private val selected: OutboundConfig?,
    private val connected: OutboundConfig?,
    private val automatic: Boolean,
    private val connectAllowed: Boolean,
    private val availability: LinkedHashMap<String, Any?>,
    private val traffic: TrafficStats,
    private val onConnectWith: (Any?) -> Any?,
    private val onSmartConnect: () -> Any?,
    private val onStop: () -> Any?,
    private val override: ActionOverride?,
    private val onAccountAction: () -> Any?,
    private val configs: ArrayList<Any?>,
    private val latencies: Map<String, Any?>,
    private val now: Long,
    private val checking: Boolean,
    private val countText: LocalizedStrings?,
    private val onSelectServer: (Any?) -> Any?,
    private val onCheckAll: () -> Any?,
    private val onCheckServer: (Any?) -> Any?,
    private val updateState: UpdateState,
    private val onInstallUpdate: () -> Any?,
    private val onLater: () -> Any?,
    private val topUpCount: Int,
) : ScreenContent {
    @Composable
    override fun Content(receiver: Any?) {
        Column(
            Modifier.fillMaxSize().padding(receiver as PaddingValues).padding(horizontal = 32.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // The top-up count that settings has opened its top-up page for (kept across tabs and recreation): settings
            // gets only the rise since then, so a rise opens the page once.
            val openedTopUp = rememberSaveable { mutableIntStateOf(0) }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                TabButton(HomeTab.HOME, R.string.connection, Modifier.focusRequester(panelFocus))
                TabButton(HomeTab.SERVERS, R.string.servers, Modifier)
                TabButton(HomeTab.SETTINGS, R.string.settings, Modifier)
            }
            key(tab) {
                val composer = ComposerState(currentComposer)
                val server = selected
                when (tab) {
                    HomeTab.HOME -> EntryFactory.ConnectionStatusCard(
                        connInfo, snapshot, server, connected, automatic, connectAllowed,
                        (if (server == null) null else availability[server.id] as Availability?) ?: Availability.UNCHECKED,
                        traffic, TabLambda(onTab, HomeTab.SERVERS), onConnectWith, onSmartConnect, onStop, override,
                        onAccountAction, composer, 0,
                    )
                    HomeTab.SERVERS -> EntryFactory.ServerListSection(
                        configs, snapshot.profile?.routes ?: emptyList<Any?>(), server, connInfo, automatic, availability,
                        latencies, now, connectAllowed, checking, countText, onSelectServer, onConnectWith, onStop,
                        onSmartConnect, onCheckAll, onCheckServer, composer, 0,
                    )
                    HomeTab.SETTINGS -> {
                        EntryFactory.SettingsScreen(
                            snapshot, updateState, listFocus, onInstallUpdate, onLater, topUpCount - openedTopUp.intValue, composer, 0,
                        )
                        SideEffect { openedTopUp.intValue = topUpCount }
                    }
                }
            }
        }
    }

    @Composable
    private fun TabButton(target: HomeTab, label: Int, modifier: Modifier) {
        EntryFactory.ToggleButton(
            resolver.getString(label), TabLambda(onTab, target), modifier, true, false, tab == target, null,
            ComposerState(currentComposer), 0, 0x50,
        )
    }
}
