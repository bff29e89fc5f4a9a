package unnamed

import com.velvolio.vpn.MainActivity
import kotlinx.coroutines.CoroutineScope

// Connect with a server (an OutboundConfig or its id), the card's and the server list's Connect: it becomes the saved
// selection (automatic following stops) and MainActivity connects to it (connect$default: the gates, permissions, then
// MediaVpnService, which opens the route). The gates, the route and the messages are connect$default's and the service's,
// so access, prober, scope, accountState, screenState, messages, strings and onConnect (the check) are not read here.
class ToggleAction(
    private val access: BetaSessionManager,
    private val prober: RouteProber,
    private val scope: CoroutineScope,
    private val activity: MainActivity,
    private val accountState: ValueState,
    private val screenState: ValueState,
    private val messages: SnackbarHostState,
    private val strings: TextResolver,
    private val onConnect: Function1<Any?, Any?>,
    private val selectionStore: SelectionStore,
    private val selectionState: ValueState,
) : Consumer {
    override fun invoke(server: Any?) {
        val id = if (server is OutboundConfig) server.id else server as String
        val selection = SelectionPrefs(false, id)
        selectionStore.save(selection)
        selectionState.value = selection
        MainActivity.`connect$default`(activity, id, false, false, 0)
    }
}
