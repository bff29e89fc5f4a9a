/*
 * Loads the catalog under a 45-second limit and turns any failure into a state change. While the
 * caller's job is no longer active, the state captured before the attempt and the update flag are
 * restored and the cancellation propagates. A plain timeout clears the update flag and publishes
 * an OFFLINE snapshot that keeps the current profile, stamped 15 s past the backend clock. Any
 * other exception goes to handleFailure.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.coroutineContext

internal class TimeoutReconnectCoroutine(
        private val owner: BetaSessionManager,
        private val previous: ServiceSnapshot,
        private val previousUpdateRequired: Boolean,
        private val force: Boolean
) {
    suspend fun run(): BetaProfile? {
        val stateFlow = owner.stateFlow
        try {
            // TimeoutCancellationException is a CancellationException, so this catch has to sit
            // before the general cancellation one to be reached.
            return withTimeout(45_000) { CatalogLoader(owner, force).run() }
        } catch (e: TimeoutCancellationException) {
            // Put the previous state back if the caller itself was cancelled
            if (!coroutineContext.isActive) {
                stateFlow.value = previous
                owner.clientUpdateRequired = previousUpdateRequired
            }
            // Rethrows the caller's cancellation after the restore above, instead of marking the
            // session offline.
            coroutineContext.ensureActive()
            owner.clientUpdateRequired = false
            val profile = stateFlow.value.profile
            stateFlow.value = ServiceSnapshot(
                ConnectionState.OFFLINE,
                profile,
                owner.backend.currentTime() + 15_000,
                ServiceSnapshotKind.NETWORK
            )
            return null
        } catch (e: CancellationException) {
            stateFlow.value = previous
            owner.clientUpdateRequired = previousUpdateRequired
            throw e
        } catch (e: Exception) {
            if (!coroutineContext.isActive) {
                stateFlow.value = previous
                owner.clientUpdateRequired = previousUpdateRequired
                coroutineContext.ensureActive()
            }
            owner.handleFailure(e)
            return null
        }
    }
}
