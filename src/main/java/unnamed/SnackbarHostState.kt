package unnamed

import androidx.compose.material3.SnackbarDuration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex

class SnackbarHostState {
    @JvmField
    val mutex: Mutex = Mutex()

    @JvmField
    val currentSnackbarData: MutableStateFlow<SnackbarData?> = MutableStateFlow(null)

    suspend fun showSnackbar(visuals: SnackbarVisuals): Any? {
        // Held across the whole wait so currentSnackbarData shows at most one pending request;
        // later callers queue on lock.
        mutex.lock()
        try {
            try {
                // Publishes the pending request until someone resumes its continuation.
                return suspendCancellableCoroutine<Any?> { continuation ->
                    currentSnackbarData.value = SnackbarData(visuals, continuation)
                }
            } finally {
                // Cleared on resume, failure or cancellation, before the mutex is released.
                currentSnackbarData.value = null
            }
        } finally {
            mutex.unlock()
        }
    }

    companion object {
        @JvmStatic
        suspend fun showSnackbarWithDefaults(hostState: SnackbarHostState, message: String, actionLabel: String?, mask: Int): Any? {
            var label = actionLabel
            // Bit 2 drops actionLabel and bit 4 turns withDismissAction off. For example, mask 6
            // gives a null label, withDismissAction false and SnackbarDuration.Short.
            if ((mask and 2) != 0) {
                label = null
            }
            val withDismissAction = (mask and 4) == 0
            val duration = if (label == null) SnackbarDuration.Short else SnackbarDuration.Indefinite
            return hostState.showSnackbar(SnackbarVisuals(message, label, withDismissAction, duration))
        }
    }
}
