package unnamed

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.platform.ViewConfiguration

// Library copy of Compose's AwaitPointerEventScope as the selection gestures use it: awaitPointerEvent, the view
// configuration and the pointer input scope (with the current event).
abstract class AwaitPointerEventScope {
    @JvmField
    var pointerInputScope: PointerScopeRef = PointerScopeRef()

    abstract suspend fun awaitPointerEvent(pass: PointerEventPass): Any?

    abstract fun viewConfiguration(): ViewConfiguration
}
