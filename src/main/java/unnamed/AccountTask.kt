package unnamed

import android.content.Context
import com.velvolio.vpn.MainActivity
import com.velvolio.vpn.tv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

// MainActivity's account jobs: SYNC (kind 3) finishes the browser's Google sign-in: reloads the account and either
// ends the flow or says the sign-in was not confirmed; REFRESH (kind 2) reloads the account and shows a failure (the
// error it left in the state) in the payment dialog, not a refresh skipped while another one held the lock; the
// screen's effect (with the commerce manager) waits for the first account and shows the onboarding dialog once to an
// account that must sign in.
class AccountTask private constructor(private val kind: Int, private val activity: MainActivity, private val commerce: CommerceManager?) :
    suspend (CoroutineScope) -> Unit {
    constructor(activity: MainActivity, completion: Any?, kind: Int) : this(kind, activity, null)

    constructor(activity: MainActivity, commerce: CommerceManager, completion: Any?) : this(0, activity, commerce)

    override suspend fun invoke(scope: CoroutineScope) {
        val manager = commerce ?: CommerceManager.get(activity)
        when {
            commerce != null -> {
                val state = manager.stateView.first { it.account != null }
                val prefs = activity.getSharedPreferences("main-screen", Context.MODE_PRIVATE)
                val account = state.account!!
                if (account.enabled && !account.registered && !prefs.getBoolean("onboarding_shown", false)) {
                    prefs.edit().putBoolean("onboarding_shown", true).apply()
                    activity.showOnboarding.value = true
                }
            }
            kind == 3 -> {
                manager.refreshAccount()
                val account = manager.stateView.value.account
                if (account != null && account.registered) {
                    activity.setGoogleFlowPending(false)
                    activity.setLoginRequired(false)
                } else {
                    activity.setGoogleFlowPending(false)
                    activity.setAccountDialog(NotificationText(ResourceString(R.string.sign_in_unconfirmed, emptyList())))
                }
            }
            else -> {
                if (!manager.refreshAccount()) {
                    manager.stateView.value.error?.let { activity.setPaymentDialog(it) }
                }
            }
        }
    }
}
