/*
 * Polls an engine until a retry attempt yields a socket, checking closure, liveness and the
 * deadline before each try. After each attempt that yields no socket, a ReadinessProbe runs,
 * bounded by the current back-off delay and the time left. The holder carries the latest retry
 * result between loop passes.
 */
package unnamed

import java.io.Closeable
import java.io.IOException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Retries until retryStep yields a Closeable, the owner closes, isAlive() reports the engine gone,
 * or timeoutMs passes since startTime; every failure is logged and returns null.
 */
internal class EngineReadinessPoller(
    private val engine: EngineSocketStarter,
    private val isAlive: () -> Boolean,
    private val startTime: Long,
    private val timeoutMs: Long,
    private val holder: ConfigHolder,
    private val retryStep: suspend () -> Any?,
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val delays = engine.delays
        var attempts = 0
        var successes = 0
        var delayIndex = 0
        while (true) {
            coroutineContext.ensureActive()
            if (engine.closed.get()) {
                Logger.illegalState("Engine readiness owner closed")
                return null
            }
            if (!isAlive()) {
                Logger.illegalState("Engine exited before readiness")
                return null
            }
            if (engine.nowMs() - startTime >= timeoutMs) {
                Logger.timeout("Engine socket did not start")
                return null
            }
            try {
                attempts++
                holder.value = retryStep()
            } catch (e: IOException) {
                // The IOException is swallowed, and the loop goes on unless the coroutine was
                // cancelled meanwhile; holder keeps its prior value.
                coroutineContext.ensureActive()
            }

            val socket = holder.value as Closeable?
            if (socket != null) {
                coroutineContext.ensureActive()
                // Liveness is rechecked once the socket exists, and the socket is closed if the
                // engine is gone, so no open handle is left behind.
                if (!isAlive()) {
                    socket.close()
                    Logger.illegalState("Engine exited before readiness")
                    return null
                }
                val elapsedMs = engine.nowMs() - startTime
                // The deadline is rechecked because retryStep may have suspended past it: with
                // startTime 0 and timeoutMs 5000, a socket obtained at 5200 is closed and null is
                // returned.
                if (elapsedMs < timeoutMs) {
                    return EngineConnection(socket, attempts, successes, elapsedMs)
                }
                socket.close()
                Logger.timeout("Engine socket did not start")
                return null
            }

            val elapsedMs = engine.nowMs() - startTime
            val remainingMs = timeoutMs - elapsedMs
            if (remainingMs <= 0L) {
                Logger.timeout("Engine socket did not start")
                return null
            }
            // The wait is capped by the time left, so with 300 ms left and a 1000 ms delay the
            // probe gets 300 ms.
            val waitMs = Math.min(remainingMs, delays[delayIndex].toLong())
            val ready = withTimeoutOrNull(waitMs) { ReadinessProbe(engine, null, 0)(this) }
            // A probe that times out yields null and is treated like a false result.
            val isReady = ready == true
            if (isReady) {
                successes++
            }
            // Reset the back-off after a successful probe, otherwise advance up to the last delay.
            if (isReady) {
                delayIndex = 0
            } else {
                delayIndex++
                val lastIndex = delays.lastIndex
                if (delayIndex > lastIndex) {
                    delayIndex = lastIndex
                }
            }
        }
    }
}
