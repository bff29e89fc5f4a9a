package unnamed

import androidx.compose.ui.focus.FocusRequester

// The restart block of SettingsScreen: recomposes it with the same arguments (changed flags marked "forced").
class SettingsScreenRestart(
    private val snapshot: ServiceSnapshot,
    private val updateState: UpdateState,
    private val listFocus: FocusRequester,
    private val onInstallUpdate: () -> Any?,
    private val onLater: () -> Any?,
    private val topUpCount: Int,
    private val changedFlags: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        EntryFactory.SettingsScreen(snapshot, updateState, listFocus, onInstallUpdate, onLater, topUpCount, composer as ComposerState, changedFlags or 1)
        return Unit
    }
}
