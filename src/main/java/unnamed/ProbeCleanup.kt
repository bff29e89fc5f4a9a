package unnamed

import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope

/** After a probe: kills its native process if it still runs and deletes its scratch directory. */
class ProbeCleanup(val holder: ProcessHolder, val prober: RouteProber, val directory: File) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val process = holder.process
        if (process != null && process.isAlive) {
            process.destroyForcibly()
            process.waitFor(1, TimeUnit.SECONDS)
        }
        directory.deleteRecursively()
    }
}
