package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Base of the merged suspend lambdas: what kotlin's SuspendLambda (internal to the stdlib) does,
 * with the shapes used here: create(completion, value) and invokeSuspend(raw result: the value, or
 * kotlin's failure box). A resume runs invokeSuspend and hands a finished result, or its throw, on to
 * completion; intercepted() is this continuation wrapped by the context's dispatcher.
 */
abstract class SuspendLambda(@JvmField val arity: Int, @JvmField val completion: Continuation<Any?>?) : kotlin.coroutines.Continuation<Any?> {
    private var intercepted: kotlin.coroutines.Continuation<Any?>? = null

    abstract fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?>?

    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext
        get() = completion!!.context

    fun intercepted(): kotlin.coroutines.Continuation<Any?> =
        intercepted ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this).also { intercepted = it }

    final override fun resumeWith(result: Result<Any?>) {
        val outcome: Result<Any?> = try {
            val failure = result.exceptionOrNull()
            val value = invokeSuspend(if (failure != null) ResultChecks.createFailure(failure) else result.getOrNull())
            if (value === COROUTINE_SUSPENDED) {
                return
            }
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        val current = intercepted
        if (current != null && current !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(current)
        }
        intercepted = this
        completion!!.resumeWith(outcome)
    }
}
