package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Library part (kotlinx.coroutines' combine, ParallelCopyContinuation mode 0): only what it touches.
typealias tb0 = Flow<Any?>
typealias ub0 = FlowCollector<Any?>
typealias jx = Any

/** combine's IndexedValue: index and value. */
class mm0(@JvmField val a: Int, @JvmField val b: Any?)

/** combine's UNINITIALIZED marker. */
object m71 {
    @JvmField val b = Any()
}

/** The array factory, sized like the flows. */
class xd1(@JvmField val f: Array<tb0>)

/** The combine transform. */
fun interface jg2 {
    suspend fun e(collector: ub0, values: Array<jx?>)
}

/** Collects one flow into the channel; the last one to end closes it. */
class dr(private val flows: Array<tb0>, private val index: Int, private val remaining: AtomicInteger, private val channel: Channel<mm0>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            flows[index].collect { channel.send(mm0(index, it)) }
        } finally {
            if (remaining.decrementAndGet() == 0) channel.close()
        }
    }
}
