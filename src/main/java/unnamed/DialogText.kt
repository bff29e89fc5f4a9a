package unnamed

import androidx.compose.runtime.Composable
import com.velvolio.vpn.tv.R

// The main screen's dialog titles and the top-up prompt's text, by kind: 9 no data left, 10 top up to go on,
// 11 onboarding, 12 account problem, 13 payment problem, 14 app update.
class DialogText(private val strings: TextResolver, private val kind: Int) : ScreenContent {
    override val takesReceiver: Boolean get() = false

    @Composable
    override fun Content(receiver: Any?) {
        val resId = when (kind) {
            9 -> R.string.data_exhausted
            10 -> R.string.data_exhausted_top_up
            11 -> R.string.onboarding_title
            12 -> R.string.account_problem
            13 -> R.string.payment_problem
            else -> R.string.app_update
        }
        DialogViews.DialogLine(strings.getString(resId))
    }
}
