package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * Shared suspend lambda: mode 0 hands a JSON message to the session manager,
 * mode 1 emits the listener's converted value to a collector.
 */
class JsonDispatchContinuation(
    private val delegate: Any?,
    private val mode: Int,
) : suspend (Any?, Any?) -> Any? {

    override suspend fun invoke(first: Any?, second: Any?): Any? {
        // Mode 0 requires a String and a JSONObject; other argument types throw
        // ClassCastException.
        return if (mode == 0) {
            val manager = delegate as BetaSessionManager
            manager.sendCommerceRequest(first as String, second as JSONObject?)
        } else {
            val collector = first as FlowCollector<Any?>
            val listener = delegate as suspend (Any?) -> Any?
            collector.emit(listener(second))
            // Mode 1 always returns Unit.
            Unit
        }
    }

    /** The commerce call (mode 0): an authenticated /v1/beta/commerce/ request, the answer's text. */
    suspend fun request(path: String, body: JSONObject?): String = invoke(path, body) as String

    /** The same call from a hand-written suspend lambda, which passes its own continuation. */
    @JvmName("requestWithContinuation")
    fun request(path: String, body: JSONObject?, continuation: Continuation<Any?>): Any? =
        suspend { request(path, body) }.startCoroutineUninterceptedOrReturn(continuation)
}
