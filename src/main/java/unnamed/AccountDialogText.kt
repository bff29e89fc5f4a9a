package unnamed

import androidx.compose.runtime.Composable
import com.velvolio.vpn.MainActivity
import com.velvolio.vpn.tv.R

// The onboarding dialog's text (kind 9): what signing in gives, with the trial size when commerce offers one.
class AccountDialogText(private val kind: Int, private val activity: MainActivity, private val commerce: CommerceManager) : ScreenContent {
    override val takesReceiver: Boolean get() = false

    @Composable
    override fun Content(receiver: Any?) {
        val trialBytes = commerce.stateView.value.account?.trialBytes ?: 0L
        val text = if (trialBytes > 0L) {
            activity.getString(R.string.onboarding_text_trial, android.text.format.Formatter.formatShortFileSize(activity, trialBytes))
        } else {
            activity.getString(R.string.onboarding_text)
        }
        DialogViews.DialogLine(text)
    }
}
