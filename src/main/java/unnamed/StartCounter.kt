package unnamed

/** Counts the native process starts of a route's probe in its attempt: kind 2 as runProbe's callback, kind 1 as the runner's check. */
class StartCounter(@JvmField val attempt: ProbeAttempt, kind: Int) : ProbeCallback(kind) {
    override fun onStarted(process: Process) {
        attempt.starts++
    }

    val started: Boolean get() = attempt.starts > 0
}
