package unnamed

import com.velvolio.vpn.MainActivity
import kotlinx.coroutines.CoroutineScope

// The update check: as MainActivity's job (activity only) it asks the updater for a new release (its cache window
// applies); as the screen's effect (with the updater) it starts that job once per activity.
internal class UpdateCheckTask private constructor(private val activity: MainActivity, private val updateManager: UpdateManager?) :
    suspend (CoroutineScope) -> Unit {
    constructor(activity: MainActivity, completion: Any?) : this(activity, null as UpdateManager?)

    constructor(activity: MainActivity, updateManager: UpdateManager, completion: Any?) : this(activity, updateManager)

    override suspend fun invoke(scope: CoroutineScope) {
        if (updateManager != null) {
            activity.startUpdateCheck()
        } else {
            UpdateManager.get(activity).checkForUpdates(false)
        }
    }
}
