package unnamed

import kotlinx.coroutines.CancellableContinuation

// Library copy of material3's SnackbarData as RequestGate publishes it: the message and the waiting caller.
class RunExclusiveState(@JvmField val handle: LockHandle, @JvmField val continuation: CancellableContinuation<Any?>)
