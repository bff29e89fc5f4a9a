package unnamed

// The check job's completion (kind 1): when it is still the holder's job (same generation), the holder is idle again.
class RefreshCompletion(private val holder: ConnectionHolder, private val generation: Long, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        synchronized(holder.lock!!) {
            if (holder.generation != generation) return
            holder.job = null
            (holder.state as StateCell).update(null, ConnectionPhase.IDLE)
        }
    }
}
