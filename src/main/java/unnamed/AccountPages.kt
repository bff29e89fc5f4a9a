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
// orders) and the devices list. A failed action shows the state's error.
object AccountPages {
    @Composable
    fun Account(resolver: TextResolver) {
        val commerce = remember { CommerceManager.get(resolver.context) }
        val state by commerce.stateView.collectAsState()
        val scope = rememberCoroutineScope()
        val account = state.account
        val code = remember { mutableStateOf("") }
        val message = remember { mutableStateOf<ErrorState?>(null) }
        val confirmDelete = remember { mutableStateOf(false) }
        val signedIn = account != null && account.signedIn
        // While the sign-in page is open on the phone, the account is polled until it is signed in or the page expires.
        LaunchedEffect(state.offerToken, signedIn) {
            while (state.offerToken != null && !signedIn && System.currentTimeMillis() < state.offerTokenFetchedAt) {
                delay(3_000L)
                commerce.syncAccount(false)
            }
        }
        Column {
            Text(if (signedIn) resolver.context.getString(R.string.signed_in_as, account!!.displayName) else resolver.getString(R.string.not_signed_in))
            if (!signedIn) {
                val page = state.offerToken
                if (page != null && System.currentTimeMillis() < state.offerTokenFetchedAt) {
                    Text(resolver.context.getString(R.string.open_to_sign_in, page))
                }
                Row(resolver.getString(R.string.sign_in_on_phone)) {
                    val fetch = ChallengeFetch(commerce, commerce.requestCounter.get(), null)
                    commerce.perform { suspendCoroutineUninterceptedOrReturn<Any?> { fetch.invoke(it) } }
                }
                Row(resolver.getString(R.string.sign_in_with_google_short)) {
                    commerce.perform { SuspendGoogleSignIn(commerce, GoogleIdTokenProvider.installed()).invoke() }
                }
            } else {
                Row(resolver.getString(R.string.get_free_data)) { retryCoroutine(commerce, true)() }
                OutlinedTextField(code.value, { code.value = it }, Modifier.fillMaxWidth(), label = { Text(resolver.getString(R.string.gift_code)) })
                Row(resolver.getString(R.string.redeem_code)) {
                    val redeemed = commerce.redeemGift(code.value, GiftCodeRedeemer(commerce))
                    message.value = if (redeemed || commerce.stateView.value.error != null) null else ErrorMessage(R.string.gift_activation_failed)
                }
                if (confirmDelete.value) Text(resolver.getString(R.string.delete_account_explanation))
                Row(resolver.getString(R.string.delete_account)) {
                    if (!confirmDelete.value) {
                        confirmDelete.value = true
                    } else {
                        confirmDelete.value = false
                        commerce.perform { SuspendDeleteAccount(commerce).invoke() }
                    }
                }
            }
            (message.value ?: state.error)?.let { Text(Message(resolver, it)) }
        }
    }

    @Composable
    fun TopUp(resolver: TextResolver) {
        val commerce = remember { CommerceManager.get(resolver.context) }
        val state by commerce.stateView.collectAsState()
        LaunchedEffect(Unit) { commerce.refreshAccount() }
        val account = state.account ?: return
        Column {
            Text(resolver.context.getString(R.string.data_left, Formatter.formatShortFileSize(resolver.context, account.remainingBytes)))
            for (order in account.orders) {
                Text(resolver.context.getString(R.string.order_line, order.requestedGigabytes, order.status))
                if (order.status == "pending" && order.checkoutUrl.isNotBlank()) Text(resolver.context.getString(R.string.pay_at, order.checkoutUrl))
            }
            state.error?.let { Text(Message(resolver, it)) }
        }
    }

    @Composable
    fun Devices(resolver: TextResolver) {
        val commerce = remember { CommerceManager.get(resolver.context) }
        val state by commerce.stateView.collectAsState()
        val scope = rememberCoroutineScope()
        Column {
            val devices = state.devices
            Text(if (devices != null) resolver.context.getString(R.string.devices_count, devices.size) else resolver.getString(R.string.devices))
            devices?.forEachIndexed { index, device ->
                val name = device.name.ifBlank { resolver.context.getString(R.string.device_number, index + 1) }
                Text(if (device.current) resolver.context.getString(R.string.current_device, name) else name)
            }
            if (state.devicesLoading && devices == null) Text(resolver.getString(R.string.loading))
            state.devicesError?.let { Text(Message(resolver, it)) }
            Button({ scope.launch { commerce.syncDevices() } }, Modifier.fillMaxWidth(), enabled = !state.devicesLoading) {
                Text(resolver.getString(R.string.refresh_devices))
            }
        }
    }

    private fun Message(resolver: TextResolver, message: ErrorState): String =
        if (message is ErrorMessage) resolver.context.getString(message.resId, *message.args.toTypedArray()) else message.toString()

    @Composable
    private fun Row(label: String, action: suspend () -> Unit) {
        val scope = rememberCoroutineScope()
        Button({ scope.launch { action() } }, Modifier.fillMaxWidth()) { Text(label) }
    }
}
