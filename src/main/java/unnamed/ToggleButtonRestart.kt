package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

// The restart block of ToggleButton: recomposes it with the same arguments (changed flags marked "forced").
class ToggleButtonRestart(
    private val text: String,
    private val onClick: () -> Any?,
    private val modifier: androidx.compose.ui.Modifier,
    private val enabled: Boolean,
    private val isDestructive: Boolean,
    private val isPrimary: Boolean,
    private val icon: ImageVector?,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        EntryFactory.ToggleButton(text, onClick, modifier, enabled, isDestructive, isPrimary, icon, composer as ComposerState, changedFlags or 1, defaultFlags)
        return Unit
    }
}
