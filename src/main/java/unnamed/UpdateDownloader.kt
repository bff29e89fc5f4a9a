/*
 * Downloads an app update through WorkManager and publishes its progress in the manager's shared
 * updateState. start enqueues a one-time AppUpdateWorker for the current release and stores the
 * release and work id in prefs. monitor reads that id back, polls the work and moves the status
 * from DOWNLOADING to READY or FAILED. verify turns a READY download into a content Uri for the
 * APK. Any failure cleans up the download and sets FAILED with its own message, while coroutine
 * cancellation is rethrown.
 */
package unnamed

import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.work.BackoffPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.workDataOf
import com.velvolio.vpn.AppUpdateWorker
import com.velvolio.vpn.tv.R
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

/**
 * Keeps no state of its own: prefs, updateState, workManager and downloadEnqueued all live on
 * manager.
 */
internal class UpdateDownloader(
    private val manager: UpdateManager
) {
    /**
     * Does nothing while a download is already running, when no release is known, or when the
     * release does not support the running SDK.
     */
    suspend fun start() {
        if (manager.updateState.value.status == UpdateStatus.DOWNLOADING) return
        val releaseInfo = manager.release ?: return
        if (!releaseInfo.isCompatible(Build.VERSION.SDK_INT)) return
        try {
            // Clears what an earlier attempt left for this release before starting a new one.
            manager.cleanUpDownload(releaseInfo)
            val request = OneTimeWorkRequestBuilder<AppUpdateWorker>()
                .setInputData(
                    workDataOf("release" to releaseInfo.serialize())
                )
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10L, TimeUnit.SECONDS)
                .build()
            // commit writes synchronously and returns false on failure, and check turns that into
            // an exception, so the work is never enqueued without its id saved for monitor.
            check(
                manager.prefs.edit()
                    .putString("release", releaseInfo.serialize())
                    .putBoolean("download-started", true)
                    .putString("download-work", request.id.toString())
                    .commit()
            )
            // Waits up to 10 seconds for WorkManager to accept the request, and a timeout throws
            // into the FAILED branch.
            manager.workManager.enqueue(request).result.get(10L, TimeUnit.SECONDS)
            synchronized(manager) {
                manager.downloadEnqueued = true
            }
            manager.updateState.value = UpdateState(
                status = UpdateStatus.DOWNLOADING,
                release = releaseInfo,
                progress = 0
            )
        } catch (e: CancellationException) {
            // Rethrown so the calling coroutine stops instead of reporting a failed download.
            throw e
        } catch (_: Exception) {
            // runCatching keeps a cleanup error from replacing the FAILED state set next.
            runCatching { manager.cleanUpDownload(releaseInfo) }
            manager.updateState.value = UpdateState(
                status = UpdateStatus.FAILED,
                release = releaseInfo,
                error = ErrorMessage(R.string.download_start_failed)
            )
        }
    }

    /**
     * Returns null unless a release exists and the state is READY. Otherwise it checks the APK and
     * shares it through the "<package>.updates" FileProvider authority.
     */
    suspend fun verify(): Uri? {
        val releaseInfo = manager.release ?: return null
        if (manager.updateState.value.status != UpdateStatus.READY) return null
        return try {
            if (
                releaseInfo.isCompatible(Build.VERSION.SDK_INT) &&
                manager.updateState.value.status == UpdateStatus.READY
            ) {
                UpdateManager.verifyDownloadedApk(manager, releaseInfo)
                FileProvider.getUriForFile(
                    manager.context,
                    "${manager.context.packageName}.updates",
                    manager.getApkFile(releaseInfo)
                )
            } else {
                error("Check failed.")
            }
        } catch (_: Exception) {
            runCatching { manager.cleanUpDownload(releaseInfo) }
            manager.updateState.value = UpdateState(
                status = UpdateStatus.FAILED,
                release = releaseInfo,
                error = ErrorMessage(R.string.update_verification_failed)
            )
            // Callers get null both when nothing is ready and when verification failed, and
            // updateState tells the two apart.
            null
        }
    }

    suspend fun monitor() {
        val releaseInfo = manager.release ?: return
        if (!releaseInfo.isCompatible(Build.VERSION.SDK_INT)) {
            // The release cannot be installed here: drop whatever was downloaded for it
            manager.release?.takeIf { it.minSdk <= 65 }?.let { manager.cleanUpDownload(it) }
            return
        }
        if (manager.updateState.value.status != UpdateStatus.DOWNLOADING) return
        try {
            // Reads the id saved by start, and a missing id makes fromString throw, which ends in
            // FAILED.
            val workId = UUID.fromString(manager.prefs.getString("download-work", null))
            // An unknown work id yields null, and checkNotNull turns it into a failure.
            val workInfo = checkNotNull(
                manager.workManager.getWorkInfoById(workId).get(10L, TimeUnit.SECONDS)
            )
            when (workInfo.state) {
                WorkInfo.State.ENQUEUED,
                WorkInfo.State.RUNNING,
                WorkInfo.State.BLOCKED -> {
                    // Percent reported by the worker, or 0 when it is absent or not an Int.
                    val progress = workInfo.progress.keyValueMap["percent"] as? Int ?: 0
                    // Progress derived from the bytes already written, in case the worker lags behind
                    val downloadedBytes = AppUpdateWorker.partialFile(manager.getApkFile(releaseInfo)).length()
                    // Example: size 2,000,000 with 500,000 bytes on disk gives 25, and coerceIn
                    // caps an oversized partial file at 100.
                    val fileProgress =
                        (downloadedBytes.coerceIn(0L, releaseInfo.size) * 100L / releaseInfo.size).toInt()
                    manager.updateState.value = UpdateState(
                        status = UpdateStatus.DOWNLOADING,
                        release = releaseInfo,
                        progress = maxOf(progress, fileProgress).coerceIn(0, 99),
                        waitingForNetwork =
                            workInfo.runAttemptCount > 0 && workInfo.state == WorkInfo.State.ENQUEUED
                    )
                }
                WorkInfo.State.SUCCEEDED -> {
                    // The file is checked before READY is published, and a throw here leads to
                    // FAILED.
                    UpdateManager.verifyDownloadedApk(manager, releaseInfo)
                    manager.updateState.value = UpdateState(
                        status = UpdateStatus.READY,
                        release = releaseInfo,
                        progress = 100
                    )
                }
                // error throws, so failed or cancelled work goes through the same cleanup and
                // FAILED state as other errors.
                WorkInfo.State.FAILED,
                WorkInfo.State.CANCELLED -> error("Update transfer failed")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            runCatching { manager.cleanUpDownload(releaseInfo) }
            manager.updateState.value = UpdateState(
                status = UpdateStatus.FAILED,
                release = releaseInfo,
                error = ErrorMessage(R.string.update_download_failed)
            )
        }
    }
}
