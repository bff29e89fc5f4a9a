package unnamed

import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope

/** After a probe: kills its native process if it still runs and deletes its scratch directory; what is left is kept in the prober's entries. */
class ProbeCleanup(val holder: ProcessHolder, val prober: RouteProber, val directory: File) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val process = holder.process
        if (process != null && process.isAlive) {
            process.destroyForcibly()
            process.waitFor(1, TimeUnit.SECONDS)
        }
        directory.deleteRecursively()
        // A process that outlived the kill, or a directory left behind, waits for the next run's cleanup.
        if (process?.isAlive == true || directory.exists()) prober.entries[holder] = ProbeEntry(holder, directory)
    }
}
