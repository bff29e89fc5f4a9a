package unnamed

import androidx.compose.ui.focus.FocusRequester

// The settings screen's effect on a page change: focus moves into the page's list.
class PageEffect(private val requester: FocusRequester, private val continuation: Any?, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        try {
            requester.requestFocus()
        } catch (e: IllegalStateException) {
            // The page's list is not laid out yet.
        }
        return Unit
    }
}
