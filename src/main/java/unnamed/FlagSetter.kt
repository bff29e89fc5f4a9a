package unnamed

/** Counts the native process starts of a route's probe in its attempt: kind 2 as runProbe's callback, kind 1 as the runner's check. */
class FlagSetter(@JvmField val flag: ProbeAttempt, kind: Int) : ProbeCallback(kind) {
    override fun onStarted(process: Process) {
        flag.element++
    }

    val started: Boolean get() = flag.element > 0
}
