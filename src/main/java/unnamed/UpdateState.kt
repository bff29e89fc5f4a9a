package unnamed

/**
 * The self-updater's state as the screen shows it: the status, the release it concerns, the download progress in
 * percent, the last error, and whether the download waits for a network.
 */
data class UpdateState(
    @JvmField val status: UpdateStatus,
    @JvmField val release: ReleaseInfo?,
    @JvmField val progress: Int = 0,
    @JvmField val error: ErrorMessage? = null,
    @JvmField val waitingForNetwork: Boolean = false
)
