package unnamed

import com.velvolio.vpn.MainActivity
import kotlinx.coroutines.CoroutineScope

// The main screen's effect keyed on the update status and release: a newly available release opens the update dialog.
internal class UpdatePromptEffect(
    private val activity: MainActivity,
    private val updateState: ValueState,
    private val updateManager: UpdateManager,
    private val updateDialogVisible: ValueState,
    completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = updateState.value as UpdateState
        if (state.status == UpdateStatus.AVAILABLE && state.release != null && !activity.pendingUpdateInstall) {
            updateDialogVisible.value = true
        }
    }
}
