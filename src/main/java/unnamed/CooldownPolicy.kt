package unnamed

/** Whether a catalog route is at capacity now, from its live status (the rule of EntryFactory.capacityIssue). */
object CooldownPolicy {
    /**
     * Null when the route is unhealthy, its status is stale, the catalog is not valid (checkPeers), or its peer
     * counts are missing, older than a minute (5 s ahead allowed) or out of 0..capacity.
     */
    @JvmStatic
    fun evaluate(entry: NodeStats, checkPeers: Boolean, now: Long): Cooldown? {
        if (!entry.healthy || !entry.statusFresh || !checkPeers) return null
        val observedAt = entry.observedAt ?: return null
        val capacity = entry.capacity ?: return null
        val peers = entry.activePeers ?: return null
        val age = now - observedAt
        if (age < -5000L || age >= 60001L || capacity <= 0 || peers < 0 || peers > capacity) return null
        if ((entry.loadPercent ?: 0) >= 90 || peers >= capacity) return Cooldown.PEER_CAPACITY
        return if (entry.freeSlots == 0) Cooldown.STREAM_CAPACITY else null
    }
}
