/*
 * Draws a button's slot content as a ScreenContent: an optional icon followed by its label,
 * without reading the receiver Compose passes in.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

// A button's content: its icon (if any), then its text.
class ButtonContentLambda(private val kind: Int, private val icon: ImageVector?, private val text: String) : ScreenContent {
    @Composable
    override fun Content(receiver: Any?) {
        if (icon != null) {
            // The null description marks the icon as decorative, and the 8 dp spacer keeps it
            // apart from the label.
            Icon(icon, null, Modifier.size(20.dp))
            Spacer(Modifier.width(8.dp))
        }
        Text(text)
    }
}
