package unnamed

import com.velvolio.vpn.MainActivity
import kotlinx.coroutines.CoroutineScope

// The main screen's effect keyed on the tab: each tab change refreshes the account (at most one refresh at a time).
class ScreenChangeEffect(private val activity: MainActivity, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.startRefreshJob()
    }
}
