package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** kotlinx's coroutineScope(block) for a hand-written suspend lambda: the result, or COROUTINE_SUSPENDED and continuation is resumed later. */
object ScopeRunner {
    fun runScoped(block: suspend CoroutineScope.() -> Unit, continuation: Continuation<Any?>): Any? =
        suspend { coroutineScope(block) }.startCoroutineUninterceptedOrReturn(continuation)
}
