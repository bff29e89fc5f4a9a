/*
 * Draws the message that SnackbarHostState publishes and completes its suspended showSnackbar
 * call. Resuming the stored continuation lets showSnackbar clear the data and release its mutex
 * for the next message.
 */
package unnamed

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.delay
import kotlin.coroutines.resume

// The scaffold's snackbar host: shows SnackbarHostState's pending message with material3's Snackbar and answers the
// waiting caller (ActionPerformed from the action, Dismissed when its time is up).
class SnackbarSlot(private val kind: Int, private val hostState: SnackbarHostState) : ScreenContent {
    override val takesReceiver: Boolean get() = false

    @Composable
    override fun Content(receiver: Any?) {
        val current = hostState.currentSnackbarData.collectAsState().value ?: return
        val label = current.visuals.actionLabel
        Snackbar(
            action = if (label == null) null else {
                { TextButton(onClick = { answer(current, SnackbarResult.ActionPerformed) }) { Text(label) } }
            },
        ) { Text(current.visuals.message) }
        // Keyed on the data object, so each new message restarts the timer and cancels the old
        // one.
        LaunchedEffect(current) {
            val duration = current.visuals.duration
            if (duration != SnackbarDuration.Indefinite) {
                // Short waits 4 seconds, and any other non-indefinite duration (Long) waits 10.
                delay(if (duration == SnackbarDuration.Short) 4000L else 10000L)
                answer(current, SnackbarResult.Dismissed)
            }
        }
    }

    private fun answer(state: SnackbarData, result: SnackbarResult) {
        // The isActive check means that when both the action and the timer fire, one after the
        // other, the continuation is resumed only once.
        if (state.continuation.isActive) {
            state.continuation.resume(result)
        }
    }
}
