/*
 * Builds a suspend block that returns a stored session or enrolls a new one, holding refreshMutex
 * throughout so that only one enrollment runs at a time. The stored session and the generation are
 * read together under manager.lock. After bootstrap, the new session is written only if the
 * generation is unchanged; otherwise an IOException is thrown. The mutex is released in finally,
 * including on cancellation or failure.
 */
package unnamed

import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

fun enroll(
    manager: BetaSessionManager,
    force: Boolean,
    rejectedToken: String?
): suspend (CoroutineScope) -> StoredSession? = {
    val lock = manager.refreshMutex
    lock.lock()
    try {
        coroutineContext.ensureActive()
        val cached: StoredSession?
        val generation: Long
        synchronized(manager.lock) {
            cached = manager.sessionStore.readSession(manager.backend.baseUrl)
            generation = manager.generation
        }
        // a stored enrollment is reused while it stays valid for at least two more minutes
        if (cached != null &&
            cached.expiresAt > manager.backend.currentTime() + 120000L &&
            (!force || rejectedToken != null && cached.accessToken != rejectedToken)
        ) {
            // Reuse requires the session to expire more than 120000 ms from now. When force is
            // set, reuse also requires a rejected token that differs from the cached one; for
            // example, force true with rejectedToken null always bootstraps.
            cached
        } else {
            val fetched = manager.bootstrap()
            // Cancellation during bootstrap is checked before anything is written.
            coroutineContext.ensureActive()
            synchronized(manager.lock) {
                if (generation != manager.generation) {
                    throw IOException("Authorization changed during enrollment")
                }
                manager.sessionStore.writeSession(fetched)
            }
            fetched
        }
    } finally {
        lock.unlock(null)
    }
}
