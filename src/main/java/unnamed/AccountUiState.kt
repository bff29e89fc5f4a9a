package unnamed

/**
 * The account screen state CommerceManager publishes: the account, load and refresh flags, the error to show,
 * a pending access sync, the publish revision, the time of the last account load, the devices list, the TV sign-in
 * page (its URL and when it expires) and how the last account deletion ended.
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
    @JvmField val devices: List<DeviceInfo>?,
    @JvmField val devicesError: ErrorState?,
    @JvmField val selectedDeviceIndex: Int?,
    @JvmField val devicesLoaded: Boolean,
    @JvmField val devicesLoading: Boolean,
    @JvmField val signInUrl: String? = null,
    @JvmField val signInUrlExpiresAt: Long = 0L,
    @JvmField val deletionStatus: DeletionStatus? = null,
)

/** How an account deletion ended: done, or accepted and still running on the backend. */
enum class DeletionStatus { COMPLETED, PENDING }

/** A device signed in to the account (/devices): its name (blank when unnamed), traffic, when seen or added, whether it is this one. */
data class DeviceInfo(
    @JvmField val name: String,
    @JvmField val activityIn: Long?,
    @JvmField val activityOut: Long?,
    @JvmField val lastSeen: Long?,
    @JvmField val addedAt: Long,
    @JvmField val current: Boolean,
    @JvmField val vpnOn: Boolean?,
)

/** A message the screen shows for a failure (a dialog, a status line). */
interface ErrorState

/** A message from a string resource and its format arguments. */
data class ErrorMessage(@JvmField val resId: Int, @JvmField val args: List<Any> = emptyList()) : ErrorState
