@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SyncJob(
    val scope: CoroutineScope,
    val pressHandler: PressHandler,
    val onRelease: (PackedOffset) -> Unit,
    val tracker: PressTracker,
    completion: Continuation<Any?>?
) : RestrictedSuspendLambda(2, completion), Function2<LaunchScope, Continuation<Unit>, Any?> {
    var job: Job? = null
    var label: Int = 0
    var held: Any? = null

    override fun invoke(p1: LaunchScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as SyncJob).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val h = SyncJob(scope, pressHandler, onRelease, tracker, completion as Continuation<Any?>)
        h.held = value
        return h as Continuation<Unit>
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        var o: Any?
        val job: Job?
        if (this.label == 2) {
            job = this.held as Job?
            o = result.getOrThrow()
        } else {
            val pointerScope: LaunchScope
            if (this.label == 1) {
                job = this.job
                pointerScope = this.held as LaunchScope
                o = result.getOrThrow()
            } else if (this.label == 0) {
                result.getOrThrow()
                pointerScope = this.held as LaunchScope
                // UNDISPATCHED runs PressReset up to its first suspension before the first item is
                // awaited.
                val started = scope.launch(start = CoroutineStart.UNDISPATCHED, block = PressReset(tracker, null, 0))
                // Scope and job are stored before the suspending await so that label 1 can restore
                // both.
                this.held = pointerScope
                this.job = started
                this.label = 1
                val first = awaitFirstItem(pointerScope, this, 3)
                if (first === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                job = started
                o = first
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            val down = o as Item
            // The down item is consumed before waiting for its release.
            down.markUsed()
            val handler = this.pressHandler
            // PressStart is launched only for a handler other than defaultPressHandler.
            if (handler !== defaultPressHandler) {
                launchAfter(scope, job, PressStart(handler, tracker, down, null, 0))
            }
            // For label 2, held switches from the scope to the job, the only value that branch
            // reads.
            this.held = job
            this.job = null
            this.label = 2
            o = awaitRelease(pointerScope, EventPass.Main, this)
            if (o === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        val up = o as Item?
        if (up == null) {
            launchAfter(scope, job, PressFinish(tracker, null, 0))
        } else {
            up.markUsed()
            launchAfter(scope, job, PressFinish(tracker, null, 1))
            val c = up.position
            val y = PackedOffset(c)
            onRelease.invoke(y)
        }
        return Unit
    }
}
