package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

// onFocusChanged of a focusable button: keeps whether it is focused in its state.
class FocusStateLambda(private val focused: MutableState<Any?>, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        focused.value = (value as FocusState).isFocused
        return Unit
    }
}
