package unnamed

import com.velvolio.vpn.MainActivity
import com.velvolio.vpn.tv.R
import kotlinx.coroutines.CoroutineScope

// The website's top-up link for an account (kind 19): reloads the account; the same account gets the top-up page in
// settings, another signed-in account is told to sign out first.
class AccountLinkTask(
    private val activity: MainActivity,
    private val accountId: String,
    completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val commerce = CommerceManager.get(activity)
        commerce.refreshAccount()
        val account = commerce.stateView.value.account
        if (account != null && account.registered && account.id != accountId) {
            activity.setAccountDialog(NotificationText(ResourceString(R.string.sign_out_first, emptyList())))
        } else {
            activity.setTopUpRequested(true)
            activity.setLoginRequired(true)
        }
    }
}
