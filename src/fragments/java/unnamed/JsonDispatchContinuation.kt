package unnamed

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
            val session = delegate as BetaSessionManager
            session.handleMessage(first as String, second as JSONObject)
        } else {
            val collector = first as ub0
            val listener = delegate as StatusListener
            collector.m(listener.convert(second))
            // Mode 1 always returns Unit.
            Unit
        }
    }
}
