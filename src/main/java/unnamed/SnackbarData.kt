package unnamed

import androidx.compose.material3.SnackbarResult
import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

// Library copy of material3's SnackbarData as SnackbarHostState publishes it: the message and the waiting caller.
class SnackbarData(@JvmField val visuals: SnackbarVisuals, @JvmField val continuation: CancellableContinuation<Any?>) {
    /** SnackbarData.dismiss: answers the waiting caller with Dismissed. */
    fun dismiss() {
        if (continuation.isActive) continuation.resume(SnackbarResult.Dismissed)
    }
}
