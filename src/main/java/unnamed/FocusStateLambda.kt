package unnamed

import androidx.compose.ui.focus.FocusState

// onFocusChanged of a focusable button: keeps whether it is focused in its state.
class FocusStateLambda(private val focused: f51, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        focused.value = (value as FocusState).isFocused
        return Unit
    }
}
