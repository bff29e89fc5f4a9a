package unnamed

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

// Focus moves from the details pane's action button: up to "Check servers", down to "Check".
class FocusEnterLambda(private val kind: Int, private val up: FocusRequester, private val down: FocusRequester) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val properties = value as FocusProperties
        properties.up = up
        properties.down = down
        return Unit
    }
}
