package unnamed

import androidx.compose.runtime.Composable

// App content written directly in Compose (the panel, a button's content, the snackbar host): ComposableBlock
// calls it with the slot's receiver (PaddingValues, RowScope, or null).
interface ScreenContent {
    // Whether the slot passes a receiver (RowScope, PaddingValues); the snackbar host's slot does not.
    val takesReceiver: Boolean get() = true

    @Composable
    fun Content(receiver: Any?)
}
