package unnamed

import androidx.compose.runtime.Composable
import com.velvolio.vpn.MainActivity
import com.velvolio.vpn.tv.R

// The payment dialog's retry button (kind 3): closes the dialog and reloads the account (disabled while it loads).
class RetryButton(
    private val activity: MainActivity,
    private val strings: TextResolver,
    private val accountState: ValueState,
    private val kind: Int,
) : ScreenContent {
    override val takesReceiver: Boolean get() = false

    @Composable
    override fun Content(receiver: Any?) {
        DialogViews.DialogButton(strings.getString(R.string.retry), false) {
            if (!(accountState.value as AccountUiState).loading) {
                activity.setPaymentDialog(null)
                activity.startRefreshJob()
            }
        }
    }
}
