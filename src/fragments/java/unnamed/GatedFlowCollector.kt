package unnamed

class GatedFlowCollector(
    private val block: (Any?) -> Any?,
    private val gate: MutexGate,
    private val detached: Boolean,
) {
    /**
     * The transactor must be a RawConnectionAccessor; any other type throws ClassCastException.
     */
    suspend operator fun invoke(transactor: Transactor): Any? {
        return block((transactor as RawConnectionAccessor).rawConnection())
    }
}
