package unnamed

/**
 * Runs one route's probe block for RouteVerifyContinuation: a failure that the filter takes (the native step overran
 * its time) once the probe's process has started ends the probe as failed (null); any other failure goes on.
 */
object ProbeRunner {
    suspend fun execute(filter: ProbeCallback, attempt: StartCounter, block: suspend () -> Any?): Any? =
        try {
            block()
        } catch (e: Exception) {
            if (!filter.takes(e) || !attempt.started) throw e
            null
        }
}
