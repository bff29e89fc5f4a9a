package unnamed

import androidx.compose.runtime.Composable
import com.velvolio.vpn.tv.R

// The update dialog's "later" button: closes the dialog; the update stays available in settings.
internal class UpdateLaterButton(
    private val updateState: ValueState,
    private val updateManager: UpdateManager,
    private val updateDialogVisible: ValueState,
    private val strings: TextResolver,
) : ScreenContent {
    override val takesReceiver: Boolean get() = false

    @Composable
    override fun Content(receiver: Any?) {
        DialogViews.DialogButton(strings.getString(R.string.later), true) { updateDialogVisible.value = false }
    }
}
