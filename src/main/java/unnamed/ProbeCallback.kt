package unnamed

/** Told when a route's native probe process has started. */
fun interface ProbeCallback {
    fun onStarted(process: Process)
}
