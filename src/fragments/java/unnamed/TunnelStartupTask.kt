package unnamed

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.PressGestureScopeImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

internal suspend fun AwaitPointerEventScope.detectTapAndPressGesture(
    scope: CoroutineScope,
    onPress: suspend PressGestureScope.(Offset) -> Unit,
    tap: TapHandler,
    pressScope: PressGestureScopeImpl
) {
    val onTap = tap.callback

    val down = awaitFirstDown()
    down.consume()

    // UNDISPATCHED starts reset in the caller's thread, running it up to its first suspension
    // before continuing.
    val resetJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
        pressScope.reset()
    }

    // Identity check: the NoPressGesture instance means the onPress step is skipped.
    if (onPress !== NoPressGesture) {
        scope.launchAwaitingReset(resetJob) {
            onPress.invoke(pressScope, down)
        }
    }

    // null when the wait ended without an up
    val up = waitForUpOrCancellation(PointerEventPass.Main)

    if (up == null) {
        scope.launchAwaitingReset(resetJob) {
            pressScope.cancel()
        }
    } else {
        up.consume()
        scope.launchAwaitingReset(resetJob) {
            pressScope.release()
        }
    }

    // When the wait ends without an up, onTap is never called.
    if (up != null) {
        onTap.complete()
    }
}
