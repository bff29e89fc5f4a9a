package unnamed

/** The beta service's state as the UI sees it: state, the verified profile, when a retry is due and why. */
data class ServiceSnapshot(
    val state: ConnectionState,
    val profile: BetaProfile? = null,
    val retryAt: Long = 0L,
    val snapshotKind: ServiceSnapshotKind = ServiceSnapshotKind.NONE
) {
    /** A snapshot with the arguments that defaults marks (bit 1 profile, bit 2 retryAt, bit 3 kind) left at their defaults. */
    constructor(state: ConnectionState, profile: BetaProfile?, retryAt: Long, defaults: Int) : this(
        state,
        if ((defaults and 2) != 0) null else profile,
        if ((defaults and 4) != 0) 0L else retryAt,
    )

    /** Access was withdrawn: a manual retry can't change that. */
    fun isTerminal(): Boolean = state == ConnectionState.DENIED || state == ConnectionState.CLOSED

    /** The status text the screen shows for this state, or null when the state needs none. */
    fun statusText(): LocalizedStrings? = when (state) {
        ConnectionState.LOADING -> ResourceString(com.velvolio.vpn.tv.R.string.loading_servers, emptyList())
        ConnectionState.FULL -> ResourceString(com.velvolio.vpn.tv.R.string.service_busy, emptyList())
        ConnectionState.DENIED, ConnectionState.CLOSED -> ResourceString(com.velvolio.vpn.tv.R.string.access_revoked, emptyList())
        ConnectionState.OFFLINE -> ResourceString(com.velvolio.vpn.tv.R.string.waiting_for_internet, emptyList())
        else -> null
    }
}

enum class ConnectionState { LOADING, UNCONFIGURED, READY, DENIED, CLOSED, FULL, OFFLINE, FAILED }

/** Why a retry is pending: a server answer, a response that failed validation, or the network. */
enum class ServiceSnapshotKind { NONE, SERVER, VALIDATION, NETWORK }
