package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

internal suspend fun CheckpointSource.TunnelStartupTask(
    startupScope: CoroutineScope,
    tunInterface: ExecutionContext,
    appConfig: TunnelContext,
    outlineVpn: ServiceHandle
) {
    val execContext = appConfig.callback

    val checkpoint = awaitFirstCheckpoint()
    checkpoint.acknowledge()

    // UNDISPATCHED starts reset in the caller's thread, running it up to its first suspension
    // before continuing.
    val setupJob = startupScope.launch(start = CoroutineStart.UNDISPATCHED) {
        outlineVpn.reset()
    }

    // Identity check: the EmptyExecutionContext instance means the invoke step is skipped.
    if (tunInterface !== EmptyExecutionContext) {
        startupScope.launchAfter(setupJob) {
            tunInterface.invoke(outlineVpn, checkpoint)
        }
    }

    // null when the wait ended without a checkpoint
    val outlineJob = awaitCheckpoint(Dispatcher.Main)

    if (outlineJob == null) {
        startupScope.launchAfter(setupJob) {
            outlineVpn.cancel()
        }
    } else {
        outlineJob.acknowledge()
        startupScope.launchAfter(setupJob) {
            outlineVpn.release()
        }
    }

    // When the wait ends without a checkpoint, the callback is never completed.
    if (outlineJob != null) {
        execContext.complete()
    }
}
