/*
 * Shuts down a VPN session: cancels the controller job, publishes empty traffic stats, unregisters
 * the network callback, then destroys each distinct engine process. It returns false if any
 * process outlives its five-second wait, leaving session fields and directories untouched;
 * otherwise it joins pending jobs, clears session state, deletes directories and, unless
 * keepInterface is set, closes the tun interface.
 */
package unnamed

import android.net.ConnectivityManager
import com.velvolio.vpn.MediaVpnService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runInterruptible

internal suspend fun StopVpnTask(vpnService: MediaVpnService, keepInterface: Boolean): Boolean {
    val lastSession = vpnService.activeSession

    val controller = vpnService.controllerJob
    controller?.cancel(null)
    vpnService.controllerJob = null

    NetworkMonitor.publish(TrafficStats(null, null, null))

    val networkLock = vpnService.networkCallback
    if (networkLock != null) {
        vpnService.getSystemService(ConnectivityManager::class.java)!!.unregisterNetworkCallback(networkLock)
    }
    vpnService.networkCallback = null

    // distinct keeps one entry when the session holds the service's own engine, so no process is
    // destroyed or awaited twice.
    val stoppers = listOfNotNull(vpnService.engine, null, lastSession?.engine, null)
    val engines = stoppers.distinct()

    // Phase 1: ask every component to stop
    for (handle in engines) {
        handle.process.destroy()
    }

    // Phase 2: wait for each of them in turn
    var didCompleteOnTime = true
    for (handle in engines) {
        // Waits run in sequence, up to five seconds per engine; runInterruptible lets coroutine
        // cancellation interrupt the blocking waitFor.
        if (!runInterruptible { handle.process.waitFor(5, TimeUnit.SECONDS) }) {
            didCompleteOnTime = false
        }
    }

    if (!didCompleteOnTime) {
        return false
    }

    for (job in vpnService.pendingJobs) {
        job.join()
    }
    vpnService.pendingJobs.clear()
    vpnService.activeSession = null
    vpnService.engine = null

    val sessionDir = lastSession?.workDir
    if (sessionDir != null) {
        sessionDir.deleteRecursively()
    }

    // skip the temp dir when it is the session dir already deleted above
    val tempDir = vpnService.tempDir
    if (tempDir != null && tempDir != lastSession?.workDir) {
        tempDir.deleteRecursively()
    }
    vpnService.tempDir = null
    vpnService.sessionConfig = null
    vpnService.sessionParams = null

    if (!keepInterface) {
        vpnService.tunInterface?.close()
        vpnService.tunInterface = null
        vpnService.isTunEstablished = false
    }

    return true
}
