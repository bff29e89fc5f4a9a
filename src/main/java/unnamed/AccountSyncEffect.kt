package unnamed

import kotlinx.coroutines.CoroutineScope

// The main screen's effect keyed on the account (its id and whether it has traffic): reloads a signed-in account's devices.
class AccountSyncEffect(
    private val commerce: CommerceManager,
    private val accountState: ValueState,
    completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val account = (accountState.value as AccountUiState).account
        if (account != null && account.registered) {
            commerce.syncDevices()
        }
    }
}
