package unnamed

/** The handle of the network the tunnel runs over (0 when none). */
class UnderlyingNetwork {
    @Volatile var handle = 0L

    /** Takes the new network; true when it replaces another one. */
    @Synchronized
    fun changeTo(network: Long): Boolean {
        val old = handle
        handle = network
        return old != 0L && old != network
    }

    /** True when the lost network was the tunnel's, which is then forgotten. */
    @Synchronized
    fun forget(lost: Long): Boolean {
        if (handle != lost) return false
        handle = 0L
        return true
    }
}
