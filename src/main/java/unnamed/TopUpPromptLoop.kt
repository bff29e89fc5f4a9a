package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// While the activity is started and the tunnel reports an empty balance: shows the top-up prompt, then reloads the
// account every minute so a top-up made elsewhere is seen (SyncTimeEffect then closes the prompt).
class TopUpPromptLoop(
    private val commerce: CommerceManager,
    private val syncMark: LongCell,
    private val topUpPromptVisible: ValueState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        topUpPromptVisible.value = true
        while (true) {
            delay(60_000L)
            commerce.refreshAccount()
        }
    }
}
