package unnamed

import kotlinx.coroutines.CoroutineScope

// The main screen's effect keyed on the account's last sync: a newer sync is marked, and when it shows traffic
// again the top-up prompt closes.
class SyncTimeEffect(
    private val syncMark: LongCell,
    private val accountState: ValueState,
    private val topUpPromptVisible: ValueState,
    completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = accountState.value as AccountUiState
        val syncedAt = state.lastSyncAtMillis ?: return
        if (syncedAt <= syncMark.get()) return
        syncMark.set(syncedAt)
        val account = state.account
        if (account != null && account.registered && account.remainingBytes > 0L) {
            topUpPromptVisible.value = false
        }
    }
}
