package unnamed

import com.velvolio.vpn.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The server check of the server list (an OutboundConfig or its id): while a check runs it is cancelled, otherwise
// that server's route is probed again (forced) with the current catalog.
class ToggleAction(
    private val access: BetaSessionManager,
    private val prober: RouteProber,
    private val scope: CoroutineScope,
    private val activity: MainActivity,
    private val accountState: ValueState,
    private val screenState: ValueState,
    private val messages: RequestGate,
    private val strings: TextResolver,
    private val onConnect: Function1<Any?, Any?>,
    private val selectionStore: SelectionStore,
    private val selectionState: ValueState,
) : Consumer {
    override fun invoke(server: Any?) {
        if (prober.progress.value.active) {
            prober.cancelAll()
            return
        }
        val profile = access.stateFlowReadOnly.value.session ?: return
        val id = if (server is OutboundConfig) server.id else server as String?
        scope.launch { prober.requestRoutes(access, profile, tags = id?.let { setOf(it) }, force = true) }
    }
}
