/*
 * Runs one of two jobs, chosen by which constructor built it. In combine mode, one FlowForwarder
 * is launched per flow in the caller's scope, and all of them share one channel of IndexedValue
 * and one counter. The loop keeps the newest value for each index and, once every index has had a
 * value, passes a fresh array copy to the transform with the collector. In drain mode, the
 * stream's bytes are read and discarded until the stream ends, the owner's process stops or a call
 * throws.
 */
package unnamed

import java.io.InputStream
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Shared suspend lambda: mode 0 combines the latest values of several flows,
 * mode 1 drains a process output stream until it ends or the process exits.
 */
class ParallelCopyContinuation : suspend (CoroutineScope) -> Unit {
    /**
     * Picks the path in invoke: 0 combines flows and 1 drains the stream. The other mode's fields
     * stay null, which is why each path uses !!.
     */
    private val mode: Int
    private val flows: Array<Flow<Any?>>?
    private val arrayFactory: (() -> Array<Any?>)?
    private val transform: (suspend FlowCollector<Any?>.(Array<Any?>) -> Unit)?
    private val collector: FlowCollector<Any?>?
    private val input: InputStream?
    private val owner: NativeProbeResult?

    // Streaming (single InputStream)
    constructor(stream: InputStream, owner: NativeProbeResult) {
        mode = 1
        flows = null
        arrayFactory = null
        transform = null
        collector = null
        input = stream
        this.owner = owner
    }

    // Combining (array of flows)
    constructor(flows: Array<Flow<Any?>>, arrayFactory: () -> Array<Any?>, transform: suspend FlowCollector<Any?>.(Array<Any?>) -> Unit, collector: FlowCollector<Any?>) {
        mode = 0
        this.flows = flows
        this.arrayFactory = arrayFactory
        this.transform = transform
        this.collector = collector
        input = null
        owner = null
    }

    override suspend fun invoke(scope: CoroutineScope) {
        if (mode == 0) invokeParallel(scope) else copyStream()
    }

    private suspend fun invokeParallel(scope: CoroutineScope) {
        val items = flows!!
        val size = items.size
        // With no flows, nothing is launched and nothing is emitted.
        if (size == 0) return

        val latest = arrayOfNulls<Any?>(size)
        // UNINITIALIZED marks an index with no value yet; missing counts down as each index receives its
        // first value.
        latest.fill(UNINITIALIZED, 0, size)
        // Capacity equals the flow count. Once the channel is closed, receiveCatching gives null
        // and the loop returns.
        val channel = Channel<IndexedValue<Any?>>(size)
        val remaining = AtomicInteger(size)
        for (i in 0 until size) {
            scope.launch(block = FlowForwarder(items, i, remaining, channel))
        }

        var missing = size
        // doneFlags records which indices were taken in the current round. round is incremented
        // before first use, so the zeroed flags never match round 1.
        val doneFlags = ByteArray(size)
        var round: Byte = 0
        while (true) {
            round++
            var element = channel.receiveCatching().getOrNull() ?: return
            while (true) {
                val index = element.index
                val previous = latest[index]
                latest[index] = element.value
                if (previous === UNINITIALIZED) missing--
                // Take at most one value per index in each round
                if (doneFlags[index] == round) break
                // Example: round 1 reads index 0 with value a, then tryReceive gives index 0 again
                // with value b. b replaces a in latest, then the flag check breaks, so the round
                // emits once, holding b.
                doneFlags[index] = round
                element = channel.tryReceive().getOrNull() ?: break
            }
            // With two flows, a value from index 0 alone leaves missing at 1 and nothing is
            // emitted. When index 1 arrives, missing drops to 0 and every later round emits.
            if (missing == 0) {
                val results = arrayFactory!!()
                // A new array for each emission lets the transform keep it while latest goes on
                // changing.
                latest.copyInto(results)
                transform!!(collector!!, results)
            }
        }
    }

    private suspend fun copyStream() {
        val stream = input!!
        val processResult = owner!!
        try {
            val buf = ByteArray(4096)
            // use closes the stream on every exit path.
            stream.use {
                while (true) {
                    // A cancellation thrown here is absorbed by the catch below like any other
                    // failure.
                    coroutineContext.ensureActive()
                    val available = stream.available()
                    if (available > 0) {
                        // The bytes are discarded. A negative count means the stream has ended.
                        if (stream.read(buf, 0, Math.min(available, buf.size)) < 0) break
                    } else {
                        if (!processResult.process.isAlive) break
                        // Nothing is ready but the process is still alive, so poll again after 20
                        // ms.
                        delay(20L)
                    }
                }
            }
        } catch (ignored: Throwable) {
            // Draining stops quietly on any failure
        }
    }
}
