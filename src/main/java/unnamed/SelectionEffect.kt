package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

// The server list's effect when the selected server changes: the row is remembered as focused and focus moves to the
// details pane's action button.
class SelectionEffect(
    private val selected: OutboundConfig?,
    private val primaryFocus: FocusRequester,
    private val secondaryFocus: FocusRequester,
    private val focusedId: MutableState<Any?>,
    private val continuation: Any?,
    private val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        if (selected != null && focusedId.value == selected.id) {
            try {
                primaryFocus.requestFocus()
            } catch (e: IllegalStateException) {
                // The details pane is not laid out yet.
            }
        }
        return Unit
    }
}
