/*
 * Runs one route probe as a resumable suspend lambda. The first run wraps attempt in a
 * StartCounter and starts RouteProber.runProbe directly on this continuation. A resume at label 1
 * rethrows any failure, or else returns the probe's result.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

internal class StreamFetch(val prober: RouteProber,
    val client: BetaSessionManager, val route: OutboundConfig,
    val timeoutMs: Long,
    val attempt: ProbeAttempt,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), Function1<Continuation<Any?>, Any?> {
    var label: Int = 0

    override fun invoke(completion: Continuation<Any?>): Any? {
        return StreamFetch(prober, client, route, timeoutMs, attempt, completion).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?>? =
        StreamFetch(prober, client, route, timeoutMs, attempt, completion)

    override fun invokeSuspend(result: Any?): Any? {
        when(this.label) {
            1->{
                ResultChecks.throwOnFailure(result)
                return result;
            }
            0->{
                ResultChecks.throwOnFailure(result);
                val counter = StartCounter(attempt, 2)
                this.label = 1
                // Label 1 is set before the start, so a suspended probe resumes into the label 1
                // branch; a result given back without suspending is returned as is.
                return suspend { RouteProber.runProbe(prober, client, route, timeoutMs, counter) }.startCoroutineUninterceptedOrReturn(this)
            }
            else-> {
                throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine");
            }
        }
    }
}
