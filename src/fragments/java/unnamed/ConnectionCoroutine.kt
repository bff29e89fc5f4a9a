package unnamed

// Runs [block] on a database connection of the requested kind.
internal class ConnectionCoroutine(
        private val block: (Any?) -> Any?,
        private val database: Database,
        private val readOnly: Boolean
) {
    /**
     * readOnly goes both to the connection request and to the task, so they agree.
     */
    suspend fun run() = database.useConnection(readOnly, ConnectionTask(block, database, readOnly))
}

// Runs [block] on a database connection, passing both flags on to the task.
internal class TransactionCoroutine(
        private val block: (Any?) -> Any?,
        private val database: Database,
        private val readOnly: Boolean,
        private val inTransaction: Boolean
) {
    /**
     * Only the task receives inTransaction; useConnection sees readOnly alone.
     */
    suspend fun run() = database.useConnection(readOnly, TransactionTask(block, database, inTransaction, readOnly))
}
