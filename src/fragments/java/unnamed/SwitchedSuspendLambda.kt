/*
 * Wraps a suspending block as a two-argument suspend lambda whose resume logic depends on variant.
 * invoke builds a fresh copy through create, bound to the caller's continuation, and starts it
 * with a successful Unit result. invokeSuspend then runs block once, with itself as the
 * continuation, and moves label from 0 to 1, so a later resume only unwraps the result. Variant 1
 * passes block's value through; other variants report Unit unless block suspended.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class SwitchedSuspendLambda(
    val variant: Int,
    completion: Continuation<Any?>?,
    val block: (Continuation<Any?>) -> Any?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * 0 before block has run and 1 once it has started; any other value makes invokeSuspend throw.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        // A variant outside 0 and 1 becomes 2 in the copy; for example, variant 7 yields variant
        // 2, which takes the same else branch.
        return when (variant) {
            0 -> SwitchedSuspendLambda(0, continuation, block)
            1 -> SwitchedSuspendLambda(1, continuation, block)
            else -> SwitchedSuspendLambda(2, continuation, block)
        } as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        // The receiver acts only as a template, so its own label stays 0 and only the new copy
        // advances.
        return (create(scope, completion) as SwitchedSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.variant) {
            0 -> {
                if (this.label != 0) {
                    if (this.label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                    return Unit
                }
                result.getOrThrow()
                this.label = 1
                if (this.block.invoke(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }

            1 -> {
                if (this.label != 0) {
                    if (this.label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return result.getOrThrow()
                }
                result.getOrThrow()
                this.label = 1
                // Returns block's value directly, so COROUTINE_SUSPENDED reaches the caller as a
                // suspension and any other value is the lambda's result.
                return this.block.invoke(this)
            }

            else -> {
                if (this.label != 0) {
                    if (this.label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                    return Unit
                }
                result.getOrThrow()
                this.label = 1
                if (this.block.invoke(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
        }
    }
}
