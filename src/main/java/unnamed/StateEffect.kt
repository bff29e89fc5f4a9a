/*
 * Runs one of three keyed effects, chosen by the constructor that built it. Each constructor
 * stores its four inputs in first to fourth, and invoke casts them back by kind.
 */
package unnamed

import com.velvolio.vpn.MainActivity
import kotlinx.coroutines.CoroutineScope

// The main screen's state effects: LOGIN (keyed on loginRequired) opens settings for sign-in (and its top-up page
// when asked); CATALOG (keyed on the catalog) drops probe results of changed routes; SELECTION (keyed on the
// follow flag, tunnel phase and profile, catalog revision) saves the connected server as the selection while
// following it.
class StateEffect private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: MainActivity, loginCounter: IntCell, screenState: ValueState, topUpCounter: IntCell, completion: Any?) :
        this(LOGIN, activity, loginCounter, screenState, topUpCounter)

    constructor(catalogState: ValueState, selectionStore: SelectionStore, prober: RouteProber, selectionState: ValueState, completion: Any?) :
        this(CATALOG, catalogState, selectionStore, prober, selectionState)

    /**
     * The trailing kind argument is ignored, and this constructor always builds SELECTION.
     */
    constructor(catalog: BetaProfile?, selectionState: ValueState, tunnelStatus: ValueState, selectionStore: SelectionStore, completion: Any?, kind: Int) :
        this(SELECTION, catalog, selectionState, tunnelStatus, selectionStore)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            LOGIN -> {
                val activity = first as MainActivity
                // Acts only when loginRequired is exactly true; null or false leaves every state
                // untouched.
                if (activity.loginRequired.value != true) return
                activity.setLoginRequired(false)
                (second as IntCell).set(second.get() + 1)
                (third as ValueState).value = HomeTab.SETTINGS
                // The top-up counter rises only together with a login request, so a top-up request
                // on its own waits for the next login request.
                if (activity.topUpRequested.value == true) {
                    activity.setTopUpRequested(false)
                    (fourth as IntCell).set(fourth.get() + 1)
                }
            }
            CATALOG -> {
                // Without a verified profile the probe results are left as they are.
                val profile = ((first as ValueState).value as ServiceSnapshot).profile ?: return
                (third as RouteProber).updateSnapshot(profile)
            }
            else -> {
                val catalog = first as BetaProfile? ?: return
                val selectionState = second as ValueState
                val selection = selectionState.value as SelectionPrefs
                val status = (third as ValueState).value as ConnectionInfo
                val connected = status.profileId
                // Follows only while following is on, the tunnel counts as connected, and it
                // reports a profile id.
                if (!selection.followConnected || !RuntimeMarker.isConnected(status) || connected == null) return
                // Nothing is saved when the connected profile is already selected or is missing
                // from the current catalog, for example a route removed since connecting.
                if (connected == selection.selectedProfileId || catalog.outbounds.none { it.id == connected }) return
                val updated = SelectionPrefs(true, connected)
                (fourth as SelectionStore).save(updated)
                selectionState.value = updated
            }
        }
    }

    private companion object {
        const val LOGIN = 0
        const val CATALOG = 1
        const val SELECTION = 3
    }
}
