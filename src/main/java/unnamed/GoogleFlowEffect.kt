package unnamed

import com.velvolio.vpn.MainActivity
import kotlinx.coroutines.CoroutineScope

// The main screen's effect keyed on the Google sign-in flow and the account: once the account is signed in, the
// browser flow is done and the login prompt goes away.
class GoogleFlowEffect(
    private val activity: MainActivity,
    private val accountState: ValueState,
    completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val account = (accountState.value as AccountUiState).account
        if (activity.isGoogleFlowPending() && account != null && account.registered) {
            activity.setGoogleFlowPending(false)
            activity.setLoginRequired(false)
        }
    }
}
