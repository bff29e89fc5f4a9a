package unnamed

/**
 * The account screen state CommerceManager publishes: the account, load and refresh flags, the error to show,
 * a pending access sync, the publish revision, the time of the last account load, and the devices list.
 */
data class AccountUiState(
    @JvmField val account: Account?,
    @JvmField val loading: Boolean,
    @JvmField val refreshing: Boolean,
    @JvmField val error: ErrorState?,
    @JvmField val pendingSync: Any?,
    @JvmField val pendingSyncSince: Long,
    @JvmField val googleSignInUnavailable: Boolean,
    @JvmField val revision: Long,
    @JvmField val lastSyncAtMillis: Long?,
    @JvmField val devices: List<Any>?,
    @JvmField val devicesError: ErrorState?,
    @JvmField val selectedDeviceIndex: Int?,
    @JvmField val devicesLoaded: Boolean,
    @JvmField val devicesLoading: Boolean,
)

/** A message the screen shows for a failure (a dialog, a status line). */
interface ErrorState

/** A message from a string resource and its format arguments. */
data class ErrorMessage(@JvmField val resId: Int, @JvmField val args: List<Any> = emptyList()) : ErrorState
