package unnamed

import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// A card header's action (DevicesScreenContent's refresh): a text button, not clickable while not enabled.
object UiElements {
    @Composable
    @JvmStatic
    fun headerAction(label: String, onClick: () -> Unit, enabled: Boolean) {
        TextButton(onClick = onClick, enabled = enabled) { Text(label) }
    }
}
