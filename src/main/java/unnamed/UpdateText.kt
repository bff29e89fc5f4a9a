/*
 * Renders one dialog line from a formatted string resource. It fills in the version name of the
 * release held in the update state, or an empty string when no release is known.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.velvolio.vpn.tv.R

// The update dialog's text (kind 9): which version is available.
class UpdateText(private val kind: Int, private val updateState: ValueState) : ScreenContent {
    override val takesReceiver: Boolean get() = false

    @Composable
    override fun Content(receiver: Any?) {
        val release = (updateState.value as UpdateState).release
        DialogViews.DialogLine(LocalContext.current.getString(R.string.update_available_text, release?.versionName ?: ""))
    }
}
