package unnamed

import java.io.IOException
import kotlin.coroutines.coroutineContext

fun enroll(
    manager: BetaSessionManager,
    force: Boolean,
    expectedAccount: String?
): suspend (TaskScope) -> Enrollment? = {
    val lock = manager.lock
    lock.lock()
    try {
        CoroutineSupport.ensureActive(coroutineContext)
        val cached: Enrollment?
        val generation: Long
        // The cached value and the generation are read together, so the generation matches what
        // was read.
        synchronized(manager.sync) {
            cached = manager.tokenStore.read(manager.environment.storeKey)
            generation = manager.authGeneration
        }
        // a stored enrollment is reused while it stays valid for at least two more minutes
        if (cached != null &&
            cached.expiresAtMillis > manager.environment.currentTimeMillis() + 120000L &&
            (!force || expectedAccount != null && cached.accountName != expectedAccount)
        ) {
            cached
        } else {
            val fetched = BetaSessionManager.fetchEnrollment(manager)
            CoroutineSupport.ensureActive(coroutineContext)
            synchronized(manager.sync) {
                // If authorization changed while fetching, the fetched enrollment is discarded and
                // does not overwrite the store.
                if (generation != manager.authGeneration) {
                    throw IOException("Authorization changed during enrollment")
                }
                manager.tokenStore.write(fetched)
            }
            fetched
        }
    } finally {
        // Unlocking in finally releases the lock on failure or cancellation.
        lock.unlock(null)
    }
}
