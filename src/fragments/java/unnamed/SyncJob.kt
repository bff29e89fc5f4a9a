/*
 * Implements a single tap gesture as a resumable state machine. It launches a reset coroutine in
 * scope, waits for the first down change and may start a press handler. It then waits for the
 * release or cancellation, finishes the press and reports a tap on a release. The label field
 * records which await suspended, and held carries the pointer scope or the launched job across
 * that suspension, so invokeSuspend can pick up at the right step. The later launches each receive
 * the job from the first launch, and invoke always runs a fresh copy made by create, starting at
 * label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import androidx.compose.foundation.gestures.PressGestureScopeImpl
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SyncJob(
    val scope: CoroutineScope,
    val onPress: PressHandler,
    val onTap: (PackedOffset) -> Unit,
    val pressScope: PressGestureScopeImpl,
    completion: Continuation<Any?>?
) : RestrictedSuspendLambda(2, completion), Function2<AwaitPointerEventScope, Continuation<Unit>, Any?> {
    /**
     * Holds the reset job only while the first down is awaited; it is cleared before the release
     * wait, when held carries the job instead.
     */
    var job: Job? = null
    /**
     * 0 before start, 1 while the first down is awaited, 2 while the release is awaited; any other
     * value on resume throws.
     */
    var label: Int = 0
    var held: Any? = null

    /**
     * Each call works on a new instance, so this instance's label and fields never change through
     * invoke.
     */
    override fun invoke(pointerScope: AwaitPointerEventScope, completion: Continuation<Unit>): Any? {
        return (create(pointerScope, completion) as SyncJob).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = SyncJob(scope, onPress, onTap, pressScope, completion as Continuation<Any?>)
        lambda.held = value
        return lambda as Continuation<Unit>
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        var outcome: Any?
        val job: Job?
        if (this.label == 2) {
            // On this path the pointer scope is not restored, since only the job and the result
            // are read below.
            job = this.held as Job?
            outcome = result.getOrThrow()
        } else {
            val pointerScope: AwaitPointerEventScope
            if (this.label == 1) {
                job = this.job
                pointerScope = this.held as AwaitPointerEventScope
                // The resumed value is the first down change, handled below just as a direct
                // return from the await would be.
                outcome = result.getOrThrow()
            } else if (this.label == 0) {
                result.getOrThrow()
                pointerScope = this.held as AwaitPointerEventScope
                // UNDISPATCHED runs PressReset up to its first suspension before the first item is
                // awaited.
                val started = scope.launch(start = CoroutineStart.UNDISPATCHED, block = PressReset(pressScope, null, 0))
                // Scope and job are stored before the suspending await so that label 1 can restore
                // both.
                this.held = pointerScope
                this.job = started
                this.label = 1
                val first = awaitFirstDown(pointerScope, this, 3)
                if (first === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                job = started
                outcome = first
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            val down = outcome as PointerInputChange
            // The down change is consumed before waiting for its release.
            down.consume()
            val handler = this.onPress
            // PressStart is launched only for a handler other than NoPressGesture.
            if (handler !== NoPressGesture) {
                launchAwaitingReset(scope, job, PressStart(handler, pressScope, down, null, 0))
            }
            // For label 2, held switches from the scope to the job, the only value that branch
            // reads.
            this.held = job
            this.job = null
            this.label = 2
            outcome = waitForUpOrCancellation(pointerScope, PointerEventPass.Main, this)
            if (outcome === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        // A null change means the wait ended without a release, so PressFinish gets 0 and no tap
        // fires; a release gets 1, is consumed, and then onTap gets its position.
        val up = outcome as PointerInputChange?
        if (up == null) {
            launchAwaitingReset(scope, job, PressFinish(pressScope, null, 0))
        } else {
            up.consume()
            launchAwaitingReset(scope, job, PressFinish(pressScope, null, 1))
            onTap.invoke(PackedOffset(up.position))
        }
        return Unit
    }
}
