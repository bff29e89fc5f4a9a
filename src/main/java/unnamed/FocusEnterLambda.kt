package unnamed

import androidx.compose.ui.focus.FocusProperties

// Focus moves from the details pane's action button: up to "Check servers", down to "Check".
class FocusEnterLambda(private val kind: Int, private val up: md0, private val down: md0) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val properties = value as FocusProperties
        properties.up = up.requester
        properties.down = down.requester
        return Unit
    }
}
