package unnamed

class GatedFlowCollector(
    private val block: (Any?) -> Any?,
    private val gate: MutexGate,
    private val detached: Boolean,
) {
    /**
     * The lease must be a LeasedConnection; any other type throws ClassCastException.
     */
    suspend operator fun invoke(lease: ConnectionLease): Any? {
        return block((lease as LeasedConnection).rawConnection())
    }
}
