package unnamed

import androidx.compose.runtime.Composable

// App content written directly in Compose (the panel, the server list rows, the settings pages): ComposableBlock
// calls it with the slot's receiver (PaddingValues, RowScope, or null).
interface ScreenContent {
    @Composable
    fun Content(receiver: Any?)
}
