package unnamed

// Library copy of material3's SnackbarVisuals as RequestGate queues it: the message, the action label, whether it can
// be dismissed, and how long it shows.
class LockHandle(@JvmField val text: String, @JvmField val detail: String?, @JvmField val enabled: Boolean, @JvmField val timeout: Timeout)
