@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class StreamFetch(val probe: RouteProber,
    val client: ApiClient, val request: OutboundConfig,
    val timeoutMs: Long,
    val flag: ItemFlag,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), Function1<Continuation<Any?>, Any?> {
    var label: Int = 0

    override fun invoke(p1: Continuation<Any?>): Any? {
        // Each invoke builds a fresh instance, so label always starts at 0.
        return StreamFetch(probe, client, request, timeoutMs, flag, p1).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when(this.label) {
            1->{
                return result.getOrThrow();
            }
            0->{
                result.getOrThrow();
                val setter = FlagSetter(flag, 2)
                // Set before runProbe so that a suspended probe resumes into label 1, which
                // returns its result or rethrows its failure.
                this.label = 1
                return RouteProber.runProbe(probe, client, request, timeoutMs, setter, this);
            }
            else-> {
                throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine");
            }
        }
    }
}
