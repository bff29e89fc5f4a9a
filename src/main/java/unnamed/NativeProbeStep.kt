package unnamed

import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible

/**
 * Runs one native probe: starts the command in the probe's scratch directory (output to native.log there), hands the
 * process to the holder and the callback, and waits for it up to timeoutMillis; a probe still running then is killed.
 * Cancellation interrupts the wait; the cleanup stops the process.
 */
class NativeProbeStep(
    val timeoutMillis: Long,
    val prober: RouteProber,
    val command: List<String>,
    val directory: File,
    val holder: ProcessHolder,
    val callback: ProbeCallback,
) : suspend (CoroutineScope) -> NativeProbeResult {
    override suspend fun invoke(scope: CoroutineScope): NativeProbeResult {
        val process = runInterruptible(Dispatchers.IO) {
            ProcessBuilder(command).directory(directory).redirectErrorStream(true)
                .redirectOutput(File(directory, "native.log")).start()
        }
        holder.process = process
        callback.onStarted(process)
        runInterruptible(Dispatchers.IO) {
            if (!process.waitFor(timeoutMillis, TimeUnit.MILLISECONDS)) {
                process.destroyForcibly()
                process.waitFor()
            }
        }
        return NativeProbeResult(process)
    }
}
