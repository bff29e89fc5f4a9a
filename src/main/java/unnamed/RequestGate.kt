package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex

class RequestGate {
    @JvmField
    val mutex: Mutex = Mutex()

    @JvmField
    val state: MutableStateFlow<RunExclusiveState?> = MutableStateFlow(null)

    suspend fun runExclusive(handle: LockHandle): Any? {
        val mutex1 = mutex
        // Held across the whole wait so state shows at most one pending request; later callers
        // queue on lock.
        mutex1.lock()
        try {
            try {
                // Publishes the pending request until someone resumes its continuation.
                return suspendCancellableCoroutine<Any?> { continuation ->
                    state.value = RunExclusiveState(handle, continuation)
                }
            } finally {
                // Cleared on resume, failure or cancellation, before the mutex is released.
                state.value = null
            }
        } finally {
            mutex1.unlock()
        }
    }

    companion object {
        @JvmStatic
        suspend fun runExclusiveWithDefaults(gate: RequestGate, text: String, extra: String?, mask: Int): Any? {
            var detail = extra
            // Bit 2 drops extra and bit 4 turns enabled off. For example, mask 6 gives a null
            // detail, enabled false and Timeout.Short.
            if ((mask and 2) != 0) {
                detail = null
            }
            val enabled = (mask and 4) == 0
            val timeout = if (detail == null) Timeout.Short else Timeout.Indefinite
            return gate.runExclusive(LockHandle(text, detail, enabled, timeout))
        }
    }
}
