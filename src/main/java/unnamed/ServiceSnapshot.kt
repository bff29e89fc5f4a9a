package unnamed

/** The beta service's state as the UI sees it: state, the verified profile, when a retry is due and why. */
data class ServiceSnapshot(
    val state: ConnectionState,
    val session: BetaProfile? = null,
    val retryAt: Long = 0L,
    val snapshotKind: ServiceSnapshotKind = ServiceSnapshotKind.NONE
) {
    /** Access was withdrawn: a manual retry can't change that. */
    fun isTerminal(): Boolean = state == ConnectionState.DENIED || state == ConnectionState.CLOSED
}

enum class ConnectionState { LOADING, UNCONFIGURED, READY, DENIED, CLOSED, FULL, OFFLINE, FAILED }

/** Why a retry is pending: a server answer, a response that failed validation, or the network. */
enum class ServiceSnapshotKind { NONE, SERVER, VALIDATION, NETWORK }
