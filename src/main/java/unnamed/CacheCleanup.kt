/*
 * Runs a cleanup pass over routeProber's entries as a resumable coroutine, then hands off to a
 * refill. It clears pending routes and recomputes available routes for profile at the current
 * time, then asks each entry's holder to check itself. While the checks return true, the entry is
 * removed and its directory deleted recursively. The first false check stops the pass and
 * invalidates the prober with no refill. After every entry passes, a CacheRefill with the same
 * arguments runs through ScopeRunner.runScoped.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

internal class CacheCleanup(
    val client: BetaSessionManager,
    val profile: BetaProfile,
    completion: Continuation<Any?>?,
    val routeProber: RouteProber,
    val host: String?,
    val port: String?,
    val tags: Set<String>?,
    val force: Boolean
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Saved before holder.check so a resume at label 1 continues the same walk with the same entry.
     */
    var iterator: Iterator<*>? = null
    var entry: ProbeEntry? = null
    /**
     * 0 at the start, 1 while waiting on a holder check, 2 while waiting on the refill; any other
     * value throws.
     */
    var label: Int = 0

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?>? {
        return CacheCleanup(client, profile, completion, routeProber, host, port, tags, force)
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        // The new copy is bound to completion, and Unit serves as its successful first result.
        return (create(completion as Continuation<Any?>, scope) as CacheCleanup).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val entries = routeProber.entries
        val iterator: Iterator<*>
        when (this.label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                routeProber.pendingRoutes.clear()
                routeProber.availableRoutes(profile, System.currentTimeMillis())
                iterator = entries.values.iterator()
            }
            1 -> {
                val entry = this.entry!!
                iterator = this.iterator!!
                ResultChecks.throwOnFailure(result)
                // A resumed check that returns false ends the pass the same way as the inline
                // break below.
                if (!(result as Boolean)) {
                    routeProber.invalidate()
                    return Unit
                }
                // Mirrors the non-suspending path, so a passed check is handled the same whether
                // or not holder.check suspended.
                entries.remove(entry.holder)
                entry.directory.deleteRecursively()
            }
            2 -> {
                ResultChecks.throwOnFailure(result)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        while (true) {
            if (!iterator.hasNext()) {
                // The refill gets a null completion; runScoped receives this as the continuation,
                // and label 2 is set first so that a suspended refill resumes into the final
                // branch.
                val refill = CacheRefill(client, profile, null, routeProber, host, port, tags, force)
                this.iterator = null
                this.entry = null
                this.label = 2
                // A refill that does not suspend ends the pass at once with Unit.
                if (ScopeRunner.runScoped(refill, this) !== COROUTINE_SUSPENDED) {
                    return Unit
                }
                return COROUTINE_SUSPENDED
            }
            val next = iterator.next() as ProbeEntry
            val holder = next.holder
            this.iterator = iterator
            this.entry = next
            this.label = 1
            val checked = holder.check(this)
            if (checked === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // A false check that returns without suspending breaks out to invalidate, so no refill
            // runs.
            if (!(checked as Boolean)) {
                break
            }
            entries.remove(next.holder)
            next.directory.deleteRecursively()
        }
        routeProber.invalidate()
        return Unit
    }
}
