package unnamed

/** Where the self-update stands: nothing known, checking, a newer release, up to date, downloading, ready to install, failed. */
enum class UpdateStatus {
    IDLE,
    CHECKING,
    AVAILABLE,
    CURRENT,
    DOWNLOADING,
    READY,
    FAILED
}
