/*
 * Holds the suspend steps around a native launch. The watch loop reads the process snapshot's exit
 * state under its exit lock, and the delayed step fails the pending request's continuation once
 * its wait ends.
 */
package unnamed

import android.os.SystemClock
import com.velvolio.vpn.MediaVpnService
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resumeWithException

internal class NativeLaunchCoroutine(private val source: ProcessSnapshot) {
    suspend fun runLaunch(service: MediaVpnService, millis: Long): Any? {
        val manager = service.sessionManager()
        return manager.refresh(false, false, millis)
    }

    suspend fun runWatch(): Unit? {
        val deadline = SystemClock.elapsedRealtime() + 1_000
        // Polls every 5 ms for about one second at most. A recorded exit is checked first and ends
        // the wait; a non-null pid read is then stored and returns Unit; a dead process or a
        // passed deadline returns null.
        while (true) {
            // Throws if the caller is cancelled, so the loop ends with its scope.
            coroutineContext.ensureActive()
            val exited = synchronized(source.exitLock) { source.exited != null }
            if (exited) {
                Logger.warn("Native launch cancelled")
                return null
            }
            ProcessSnapshot.readPid(source)?.let {
                source.process = it
                return Unit
            }
            if (!source.alive.isAlive || SystemClock.elapsedRealtime() >= deadline) {
                Logger.warn("Native launch identity unavailable")
                return null
            }
            delay(5)
        }
    }

    suspend fun runAnimate(target: StatusListener, value: Long) {
        target.fade(PackedTarget(value), Defaults.preferences)
    }

    // Fails the pending continuation once the timeout has elapsed.
    suspend fun runDelayed(request: PendingRequest, timeoutMs: Long) {
        delay(timeoutMs - 8)
        delay(8)
        request.continuation?.resumeWithException(RequestTimeoutException(timeoutMs))
    }
}
