package unnamed

import androidx.compose.material3.SnackbarDuration

// Library copy of material3's SnackbarVisuals as SnackbarHostState queues it: the message, the action label, whether it
// can be dismissed, and how long it shows.
class SnackbarVisuals(@JvmField val message: String, @JvmField val actionLabel: String?, @JvmField val withDismissAction: Boolean, @JvmField val duration: SnackbarDuration)
