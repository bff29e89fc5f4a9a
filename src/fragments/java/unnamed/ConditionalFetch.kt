package unnamed

/**
 * 依 lazy 決定 fallback 是否在交易中執行；deferred 決定交易模式與是否同步追蹤器
 */
class ConditionalFetch(private val fallback: ConnectionBlock, private val gate: TrackerSource, private val lazy: Boolean, private val deferred: Boolean) :
    SuspendLambdaBase(2), Outcome<ConnectionHandle, Any?> {

    override suspend fun ConnectionHandle.invoke(): Any? {
        // Without lazy, fallback runs on the raw connection, with no transaction and no tracker
        // work.
        if (!lazy) {
            return fallback.run((this as ConnectionWrapper).rawConnection())
        }
        var startMode: StartMode = StartMode.IMMEDIATE
        if (deferred) {
            startMode = StartMode.DEFERRED
        }
        // Trackers are synced before and refreshed after only outside deferred mode and outside an
        // enclosing transaction.
        if (!deferred && !inTransaction()) {
            gate.tracker().sync()
        }
        val result = runInTransaction(startMode, TransactionBody(0, null, fallback))
        if (deferred) {
            return result
        }
        if (!inTransaction()) {
            val tracker = gate.tracker()
            tracker.refresher.refresh(tracker.refreshScope, tracker.refreshTask)
        }
        return result
    }

}
