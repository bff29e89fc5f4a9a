package unnamed

import androidx.compose.ui.focus.FocusRequester

// The restart block of SettingsScreen: recomposes it with the same arguments (changed flags marked "forced").
class RouteSelectorRestart(
    private val uiState: ServiceSnapshot,
    private val selectedRoute: UpdateState,
    private val routeCandidles: FocusRequester,
    private val onRouteDeselected: () -> Any?,
    private val onSelectRoute: () -> Any?,
    private val changed: Int,
    private val stringResId: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        EntryFactory.SettingsScreen(uiState, selectedRoute, routeCandidles, onRouteDeselected, onSelectRoute, changed, composer as ComposerState, stringResId or 1)
        return Unit
    }
}
