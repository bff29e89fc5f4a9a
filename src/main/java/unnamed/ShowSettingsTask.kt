package unnamed

import com.velvolio.vpn.tv.R
import kotlinx.coroutines.CoroutineScope

// The connect gate's message (kind 14), shown in the snackbar once settings open: sign in first, or top up first.
class ShowSettingsTask(
    private val hostState: SnackbarHostState,
    private val account: Account,
    private val strings: TextResolver,
    completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val text = strings.getString(if (!account.registered) R.string.sign_in_to_connect else R.string.data_exhausted_top_up)
        SnackbarHostState.showSnackbarWithDefaults(hostState, text, null, 2)
    }
}
