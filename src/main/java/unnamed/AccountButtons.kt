package unnamed

import androidx.compose.runtime.Composable
import com.velvolio.vpn.MainActivity
import com.velvolio.vpn.tv.R

// The onboarding (kind 0) and account (kind 1) dialogs' buttons: sign in (settings, where the sign-in is), and
// later / close.
class AccountButtons(private val strings: TextResolver, private val activity: MainActivity, private val kind: Int) : ScreenContent {
    override val takesReceiver: Boolean get() = false

    @Composable
    override fun Content(receiver: Any?) {
        DialogViews.ButtonRow {
            DialogViews.DialogButton(strings.getString(if (kind == 0) R.string.later else R.string.close), true) { close() }
            DialogViews.DialogButton(strings.getString(R.string.sign_in_with_google_short), false) {
                close()
                activity.setLoginRequired(true)
            }
        }
    }

    private fun close() {
        if (kind == 0) activity.showOnboarding.value = false else activity.setAccountDialog(null)
    }
}
