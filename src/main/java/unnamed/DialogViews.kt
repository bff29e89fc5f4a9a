/*
 * Composable building blocks for the main screen's dialogs. AlertBox hands its dismiss callback
 * and four slots to material3's AlertDialog. DialogLine, DialogButton and ButtonRow fill those
 * slots with text, a filled or text-style button, and a row spaced by 8 dp. EmptySlot is a
 * ScreenContent that takes no receiver and emits nothing, for slots that must be given but show
 * nothing.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

// The main screen's dialog pieces on material3: the alert dialog, its texts and buttons.
object DialogViews {
    @Composable
    @JvmStatic
    fun AlertBox(
        onDismiss: () -> Unit,
        title: @Composable () -> Unit,
        text: @Composable () -> Unit,
        confirm: @Composable () -> Unit,
        dismiss: @Composable () -> Unit,
    ) {
        // Named arguments map each slot to AlertDialog's own parameter, so the order here differs
        // from AlertBox's.
        AlertDialog(onDismissRequest = onDismiss, confirmButton = confirm, dismissButton = dismiss, title = title, text = text)
    }

    @Composable
    fun DialogLine(text: String) {
        Text(text)
    }

    /** A primary button, or a text button when [secondary]. */
    @Composable
    fun DialogButton(label: String, secondary: Boolean, onClick: () -> Unit) {
        if (secondary) TextButton(onClick = onClick) { Text(label) } else Button(onClick = onClick) { Text(label) }
    }

    @Composable
    fun ButtonRow(content: @Composable () -> Unit) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) { content() }
    }

    /** A slot that draws nothing. */
    object EmptySlot : ScreenContent {
        override val takesReceiver: Boolean get() = false

        @Composable
        override fun Content(receiver: Any?) {
        }
    }
}
