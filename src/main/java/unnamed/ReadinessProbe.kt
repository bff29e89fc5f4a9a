package unnamed

import java.io.Closeable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// What EngineReadinessPoller names besides the engine socket starter: the connection it gives, and its wait for the
// starter's next event.

/** The engine's answering local socket, with the tries it took, the events seen meanwhile and the time since start. */
class EngineConnection(val socket: Closeable, val attempts: Int, val successes: Int, val elapsedMs: Long)

/** Waits for the starter's next event (what it watches changed): true, or false once the starter is closed. */
internal class ReadinessProbe(
    private val engine: EngineSocketStarter,
    private val continuation: Continuation<Any?>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = engine.events.channel.receiveCatching().isSuccess
}
