package unnamed

import android.os.SystemClock
import com.velvolio.vpn.MainActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// The main screen's effects: UPDATE (kind 10, keyed on the updater and its status) follows a running download,
// installs a ready update the user asked for, or drops that request when the update failed; ACCESS (kind 12, keyed
// on the session manager) keeps the route catalog fresh and ticks the screen's clock (startTime) every second, so ages
// and validity are redrawn.
internal class EffectBlock private constructor(
    private val activity: MainActivity,
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: MainActivity, updateState: ValueState, updateManager: UpdateManager, completion: Any?, kind: Int) :
        this(activity, updateState, updateManager, kind)

    constructor(activity: MainActivity, access: BetaSessionManager, startTime: LongCell, completion: Any?, kind: Int) :
        this(activity, access, startTime, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 10) {
            val status = ((first as ValueState).value as UpdateState).status
            if (status == UpdateStatus.READY && activity.pendingUpdateInstall) {
                activity.pendingUpdateInstall = false
                InstallUpdateAction.install(activity, second as UpdateManager)
            } else if (status == UpdateStatus.FAILED) {
                activity.pendingUpdateInstall = false
            } else if (status == UpdateStatus.DOWNLOADING) {
                // The worker's progress, and its end (verified: READY, else FAILED), go into the update state.
                val manager = second as UpdateManager
                while (manager.updateState.value.status == UpdateStatus.DOWNLOADING) {
                    UpdateDownloader(manager).monitor()
                    delay(1_000L)
                }
            }
            return
        }
        val access = first as BetaSessionManager
        val startTime = second as LongCell
        while (true) {
            if (access.isConfigured()) {
                try {
                    access.scheduleRefresh(false, false, 30_000L)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // The session manager publishes the failure in its state; the next round retries.
                }
            }
            repeat(30) {
                delay(1_000L)
                startTime.set(SystemClock.elapsedRealtime())
            }
        }
    }
}
