package unnamed

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.delay
import kotlin.coroutines.resume

// The scaffold's snackbar host: shows RequestGate's pending message with material3's Snackbar and answers the waiting
// caller (ActionPerformed from the action, Dismissed when its time is up).
class TopBarLambda(private val kind: Int, private val gate: RequestGate) : ScreenContent {
    override val takesReceiver: Boolean get() = false

    @Composable
    override fun Content(receiver: Any?) {
        val current = gate.state.collectAsState().value ?: return
        val detail = current.handle.detail
        Snackbar(
            action = if (detail == null) null else {
                { TextButton(onClick = { answer(current, SnackbarResult.ActionPerformed) }) { Text(detail) } }
            },
        ) { Text(current.handle.text) }
        LaunchedEffect(current) {
            val timeout = current.handle.timeout
            if (timeout != Timeout.Indefinite) {
                delay(if (timeout == Timeout.Short) 4000L else 10000L)
                answer(current, SnackbarResult.Dismissed)
            }
        }
    }

    private fun answer(state: RunExclusiveState, result: SnackbarResult) {
        if (state.continuation.isActive) {
            state.continuation.resume(result)
        }
    }
}
