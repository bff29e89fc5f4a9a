package unnamed

/**
 * 依 inTransaction 決定 block 是否在交易中執行；isReadOnly 決定交易模式與是否同步追蹤器
 */
class ConditionalFetch(private val block: ConnectionBlock, private val db: Database, private val inTransaction: Boolean, private val isReadOnly: Boolean) :
    SuspendLambdaBase(2), Outcome<Transactor, Any?> {

    override suspend fun Transactor.invoke(): Any? {
        // Without inTransaction, block runs on the raw connection, with no transaction and no
        // tracker work.
        if (!inTransaction) {
            return block.run((this as RawConnectionAccessor).rawConnection())
        }
        var type: SQLiteTransactionType = SQLiteTransactionType.IMMEDIATE
        if (isReadOnly) {
            type = SQLiteTransactionType.DEFERRED
        }
        // Trackers are synced before and refreshed after only outside read-only mode and outside
        // an enclosing transaction.
        if (!isReadOnly && !inTransaction()) {
            db.invalidationTracker.sync()
        }
        val result = withTransaction(type, TransactionBody(0, null, block))
        if (isReadOnly) {
            return result
        }
        if (!inTransaction()) {
            val tracker = db.invalidationTracker
            tracker.refresher.refresh(tracker.refreshScope, tracker.refreshTask)
        }
        return result
    }

}
