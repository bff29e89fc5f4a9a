/*
 * Three composables follow CommerceManager's stateView through collectAsState, so each state
 * change recomposes them. Their buttons come from the private Row, which launches each action in a
 * coroutine scope held by that composition. Account shows the sign-in choices until the account is
 * registered, then the gift, code and deletion controls. TopUp refreshes the account once on
 * entry. Devices hands a derived DevicesState to DevicesScreenContent. A local message, when set,
 * takes the place of the state's error.
 */
package unnamed

import android.text.format.Formatter
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.velvolio.vpn.tv.R
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// The settings screen's account pages over CommerceManager's state: the account (sign-in on the TV through a page on
// the phone, or with a Google ID token; the free-data gift; gift codes; deletion), the top-up page (balance and
// orders) and the devices list (DevicesScreenContent). A failed action shows the state's error.
object AccountPages {
    @Composable
    fun Account(resolver: TextResolver) {
        // remember keeps one manager for this composition, so a recomposition does not call
        // CommerceManager.get again.
        val commerce = remember { CommerceManager.get(resolver.context) }
        val state by commerce.stateView.collectAsState()
        val scope = rememberCoroutineScope()
        val account = state.account
        val code = remember { mutableStateOf("") }
        // A local message shown in place of state.error while it is set.
        val message = remember { mutableStateOf<ErrorState?>(null) }
        val confirmDelete = remember { mutableStateOf(false) }
        // An account that exists but is not registered still counts as signed out and gets the
        // sign-in buttons.
        val signedIn = account != null && account.registered
        // While the sign-in page is open on the phone, the account is polled until it is signed in or the page expires.
        LaunchedEffect(state.signInUrl, signedIn) {
            // state is read through its delegate on each pass, so a new URL or expiry takes effect
            // at once. signedIn is fixed when the effect starts, and a change to it restarts the
            // effect through its key. A page that expires 60 s after the start gets about 20
            // syncs, the first one 3 s in.
            while (state.signInUrl != null && !signedIn && System.currentTimeMillis() < state.signInUrlExpiresAt) {
                delay(3_000L)
                commerce.syncAccount(false)
            }
        }
        Column {
            // account!! holds here, since signedIn is only true with a non-null account.
            Text(if (signedIn) resolver.context.getString(R.string.signed_in_as, account!!.displayName) else resolver.getString(R.string.not_signed_in))
            if (!signedIn) {
                val page = state.signInUrl
                // Once the expiry time has passed the link is hidden, even while signInUrl is
                // still set.
                if (page != null && System.currentTimeMillis() < state.signInUrlExpiresAt) {
                    Text(resolver.context.getString(R.string.open_to_sign_in, page))
                }
                Row(resolver.getString(R.string.sign_in_on_phone)) {
                    // The request counter is read at tap time.
                    // suspendCoroutineUninterceptedOrReturn hands this coroutine's continuation to
                    // the fetch, which either returns a result at once or resumes it later.
                    val fetch = ChallengeFetch(commerce, commerce.requestCounter.get(), null)
                    commerce.perform { suspendCoroutineUninterceptedOrReturn<Any?> { fetch.invoke(it) } }
                }
                Row(resolver.getString(R.string.sign_in_with_google_short)) {
                    commerce.perform { SuspendGoogleSignIn(commerce, GoogleIdTokenProvider.installed()).invoke() }
                }
            } else {
                // activateGiftAndSync builds a suspending lambda, and the trailing () runs it
                // inside the button's coroutine.
                Row(resolver.getString(R.string.get_free_data)) { activateGiftAndSync(commerce, true)() }
                OutlinedTextField(code.value, { code.value = it }, Modifier.fillMaxWidth(), label = { Text(resolver.getString(R.string.gift_code)) })
                Row(resolver.getString(R.string.redeem_code)) {
                    val redeemed = commerce.redeemGift(code.value, GiftCodeRedeemer(commerce))
                    // A success clears the local message. A failure that left an error in the
                    // state shows that error through the fallback below. Only a failure without
                    // one sets gift_activation_failed.
                    message.value = if (redeemed || commerce.stateView.value.error != null) null else ErrorMessage(R.string.gift_activation_failed)
                }
                // While deletion is armed, DevicesScreenContent gets the account, the confirm flag
                // and a DevicesState derived from the commerce state.
                if (confirmDelete.value) DevicesScreenContent(account, resolver, confirmDelete, remember { derivedStateOf { DevicesState(state) } }).invoke(ComposerState(currentComposer), 0)
                Row(resolver.getString(R.string.delete_account)) {
                    // The first tap only arms the confirmation. A second tap disarms it and sends
                    // the deletion, so a single tap never deletes the account.
                    if (!confirmDelete.value) {
                        confirmDelete.value = true
                    } else {
                        confirmDelete.value = false
                        commerce.perform { SuspendDeleteAccount(commerce).invoke() }
                    }
                }
            }
            (message.value ?: state.error)?.let { Text(resolver.resolve(it)) }
        }
    }

    @Composable
    fun TopUp(resolver: TextResolver) {
        val commerce = remember { CommerceManager.get(resolver.context) }
        val state by commerce.stateView.collectAsState()
        // Keyed on Unit, the refresh runs once when TopUp enters the composition, not on every
        // recomposition.
        LaunchedEffect(Unit) { commerce.refreshAccount() }
        // Without an account nothing is drawn, not even the error line.
        val account = state.account ?: return
        Column {
            Text(resolver.context.getString(R.string.data_left, Formatter.formatShortFileSize(resolver.context, account.remainingBytes)))
            for (order in account.orders) {
                Text(resolver.context.getString(R.string.order_line, order.requestedGigabytes, order.status))
                // A payment link shows only for a pending order with a non-blank checkout URL.
                if (order.status == "pending" && order.checkoutUrl.isNotBlank()) Text(resolver.context.getString(R.string.pay_at, order.checkoutUrl))
            }
            state.error?.let { Text(resolver.resolve(it)) }
        }
    }

    @Composable
    fun Devices(resolver: TextResolver) {
        val commerce = remember { CommerceManager.get(resolver.context) }
        // The State itself is kept rather than its value, so the derivedStateOf below reads
        // state.value and rebuilds DevicesState on each commerce state change.
        val state = commerce.stateView.collectAsState()
        val scope = rememberCoroutineScope()
        val devices = remember { derivedStateOf { DevicesState(state.value) } }
        DevicesScreenContent(resolver, scope, commerce, devices).invoke(ComposerState(currentComposer), 0)
    }

    @Composable
    private fun Row(label: String, action: suspend () -> Unit) {
        val scope = rememberCoroutineScope()
        // Each tap launches the action in this Row's scope, so a running action is cancelled when
        // the Row leaves the composition. Quick repeated taps can also run it more than once at
        // the same time.
        Button({ scope.launch { action() } }, Modifier.fillMaxWidth()) { Text(label) }
    }
}
