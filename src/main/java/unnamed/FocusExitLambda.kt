package unnamed

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

// Focus moves up from the details pane's "Check" button to its action button.
class FocusExitLambda(private val kind: Int, private val up: FocusRequester) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        (value as FocusProperties).up = up
        return Unit
    }
}
