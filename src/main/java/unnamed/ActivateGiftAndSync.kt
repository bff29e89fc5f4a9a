/*
 * Builds a suspending action that activates the free-data gift and, only on success, asks the sync
 * worker to reload the session.
 */
package unnamed

import java.util.concurrent.CancellationException

fun activateGiftAndSync(manager: CommerceManager, force: Boolean): suspend () -> Unit = {
    if (manager.activateGift(force)) {
        try {
            manager.syncWorker.syncPending()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // a failed sync is ignored
        }
    }
}
