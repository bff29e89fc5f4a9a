package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

// Library part (kotlinx.coroutines' combine, ParallelCopyContinuation mode 0): only what it touches.

/** combine's UNINITIALIZED marker. */
internal val UNINITIALIZED = Any()

/** Collects one flow into the channel; the last one to end closes it. */
class FlowForwarder(private val flows: Array<Flow<Any?>>, private val index: Int, private val remaining: AtomicInteger, private val channel: Channel<IndexedValue<Any?>>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            flows[index].collect { channel.send(IndexedValue(index, it)) }
        } finally {
            if (remaining.decrementAndGet() == 0) channel.close()
        }
    }
}
