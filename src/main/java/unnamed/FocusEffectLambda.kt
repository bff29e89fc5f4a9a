package unnamed

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester

// The panel's effect on a tab change: focus moves to the panel's first focus target.
class FocusEffectLambda(
    private val focusManager: FocusManager,
    private val panelFocus: FocusRequester,
    private val listFocus: FocusRequester,
    private val continuation: Any?,
    private val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        try {
            panelFocus.requestFocus()
        } catch (e: IllegalStateException) {
            // Nothing on this tab uses the requester yet.
        }
        return Unit
    }
}
