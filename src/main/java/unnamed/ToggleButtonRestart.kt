package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

// The restart block of ToggleButton: recomposes it with the same arguments (changed flags marked "forced").
class ToggleButtonRestart(
    private val text: String,
    private val onClick: () -> Any?,
    private val composeValue1: androidx.compose.ui.Modifier,
    private val enabled: Boolean,
    private val isDestructive: Boolean,
    private val isPrimary: Boolean,
    private val icon: ImageVector?,
    private val changed: Int,
    private val changed1: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        EntryFactory.ToggleButton(text, onClick, composeValue1, enabled, isDestructive, isPrimary, icon, composer as ComposerState, changed or 1, changed1)
        return Unit
    }
}
