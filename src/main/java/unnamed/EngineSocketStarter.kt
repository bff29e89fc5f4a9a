/*
 * Starts an engine socket by calling a runner again and again, with growing pauses, until it
 * returns a result or the timeout expires. A timeout becomes an IOException. Each instance also
 * opens one socket when it is built and keeps a conflated event channel, and close releases both
 * once.
 */
package unnamed

import android.os.SystemClock
import java.io.Closeable
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout

/** Opens what the engine's socket start watches; onReady sends a start event. */
fun interface SocketOpener {
    fun open(onReady: () -> Any?): Any
}

internal class EngineSocketStarter(opener: SocketOpener) : Closeable {
    private val clock: () -> Long = SystemClock::elapsedRealtime
    val delays = listOf(10L, 20L, 40L, 80L, 100L)
    @JvmField val events = EventChannel(Channel(Channel.CONFLATED))
    val closed = AtomicBoolean(false)

    fun nowMs(): Long = clock()

    /**
     * Declared after events and closed, so this reaches the opener only once those fields are set.
     */
    private val engineSocket = opener.open(TaskRunner(7, this)) as Closeable

    suspend fun startEngineSocket(
        runner: (EngineConfig, (Closeable) -> Unit) -> EngineResult?,
        config: EngineConfig,
        timeoutMs: Long = 10000L,
    ): EngineResult {
        require(timeoutMs > 0)
        require(delays.isNotEmpty())
        require(delays.all { it > 0 })

        val startTime = clock()
        var socket: Closeable? = null
        try {
            try {
                val result = withTimeout(timeoutMs) {
                    var attempt = 0
                    // The runner reports any socket through the callback, and it is kept so a
                    // failed start can close it.
                    var started = runner(config) { socket = it }
                    while (started == null) {
                        val remaining = timeoutMs - (clock() - startTime)
                        // Waits follow the list, stay at its last entry, and are capped by the
                        // time left. Attempt 6 uses index 4, 100 ms, but waits only 30 ms if 30 ms
                        // remain.
                        delay(minOf(delays[minOf(attempt, delays.lastIndex)], remaining))
                        attempt++
                        started = runner(config) { socket = it }
                    }
                    started
                }
                coroutineContext.ensureActive()
                // The socket now belongs to the result and must not be closed below
                socket = null
                return result
            } catch (e: TimeoutCancellationException) {
                // A timeout is a cancellation exception too, so this first rethrows if the caller
                // was cancelled. Only a real timeout becomes an IOException.
                coroutineContext.ensureActive()
                throw IOException("Engine socket did not start", e)
            }
        } catch (t: Throwable) {
            try {
                // Close errors are swallowed so that the original error propagates.
                socket?.close()
            } catch (ignored: Throwable) {
            }
            throw t
        }
    }

    override fun close() {
        // compareAndSet lets only the first call release anything.
        if (closed.compareAndSet(false, true)) {
            try {
                engineSocket.close()
            } catch (e: Throwable) {
            }
            events.channel.close(null)
        }
    }
}
