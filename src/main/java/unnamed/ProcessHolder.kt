package unnamed

import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation

/** The native probe process of one runProbe call, kept so the cleanup can stop it (kind: the variant, 0 here). */
class ProcessHolder(val kind: Int) {
    @Volatile var process: Process? = null

    /** For the cleanup's walk (suspend-call shape, it never suspends): kills a process left running; true once it has ended. */
    fun check(continuation: Continuation<Any?>): Any = process?.destroyForcibly()?.waitFor(1, TimeUnit.SECONDS) ?: true
}
