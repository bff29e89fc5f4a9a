package unnamed

import androidx.compose.ui.focus.FocusProperties

// Focus moves up from the details pane's "Check" button to its action button.
class FocusExitLambda(private val kind: Int, private val up: md0) : wg0 {
    override fun g(value: Any?): Any? {
        (value as FocusProperties).up = up.requester
        return Unit
    }
}
