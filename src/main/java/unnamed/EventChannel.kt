package unnamed

import kotlinx.coroutines.channels.Channel

/**
 * Facade of a kotlinx.coroutines Channel: send hands the element on with trySend, so a conflated
 * channel takes it without suspending.
 */
class EventChannel(val channel: Channel<Any?>) {
    fun send(element: Any?) {
        channel.trySend(element)
    }
}
