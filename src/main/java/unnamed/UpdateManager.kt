/*
 * Tracks app updates for this package: it checks a backend for release info, keeps the result in
 * shared preferences and exposes it as a state flow, and manages and verifies the downloaded APK.
 * A coroutine mutex serializes checking, locating, cancelling and verifying, so these never
 * interleave on the shared release and state. The saved release and the "download-started" flag
 * seed the initial state, so a restart resumes as available or downloading. Download cleanup
 * instead locks the worker's own mutex while deleting files, so it never removes a file mid-write.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import com.velvolio.vpn.AppUpdateWorker
import com.velvolio.vpn.tv.R
import java.io.File
import java.net.URI
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

internal class UpdateManager(val context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("application-updates", Context.MODE_PRIVATE)

    val workManager: androidx.work.WorkManager = androidx.work.WorkManager.getInstance(context)

    val mutex: Mutex = Mutex()

    /**
     * Only reset here, under the monitor of this object rather than the coroutine mutex, so it can
     * be cleared without waiting for a running check.
     */
    var downloadEnqueued: Boolean = false

    val backend: Lazy<BetaBackend> = lazy { BetaBackend(12, context.getString(R.string.backend_base_url), context.getString(R.string.backend_ca_certificate)) }

    /**
     * Restores the last release saved by checkForUpdates; a missing key makes raw!! throw, and
     * that error or a parse failure leaves the release null.
     */
    var release: ReleaseInfo? = runCatching {
        val raw = prefs.getString("release", null)
        val json = raw!!
        ReleaseInfo.parse(json)
    }.getOrNull()

    /**
     * The initial status comes from the saved data only: a compatible release gives DOWNLOADING if
     * a download was marked started, else AVAILABLE; no release or an incompatible one gives IDLE.
     */
    val updateState = MutableStateFlow(
        UpdateState(
            status = when {
                release?.isCompatible(Build.VERSION.SDK_INT) == true -> {
                    if (prefs.getBoolean("download-started", false)) {
                        UpdateStatus.DOWNLOADING
                    } else {
                        UpdateStatus.AVAILABLE
                    }
                }

                else -> UpdateStatus.IDLE
            },
            release = release
        )
    )
    /**
     * Read-only view for observers; only this class writes updateState.
     */
    @JvmField val state = updateState.asStateFlow()

    /**
     * Uses the worker's path rule, so the manager and the worker always name the same file for a
     * release.
     */
    fun getApkFile(release: ReleaseInfo): File {
        return AppUpdateWorker.apkFile(context, release)
    }

    /**
     * Checks at most once per cache window unless forced, and never while a download is running or
     * ready. The mutex is released in the finally block even on the early returns.
     */
    suspend fun checkForUpdates(force: Boolean) {
        val state = updateState
        mutex.lock()
        try {
            val busy: Boolean = state.value.status in
                    listOf(UpdateStatus.DOWNLOADING, UpdateStatus.READY)
            if (busy) return

            val host: String = URI("https://updates.example")
                .host
            if (host.endsWith(".invalid")) return

            val now: Long = System.currentTimeMillis()
            val previous: UpdateState = state.value
            try {
                // Reading every preference on the IO dispatcher makes SharedPreferences finish
                // loading there, so the getLong below does not block the calling thread.
                withContext(Dispatchers.IO) { prefs.all }

                if (!force) {
                    val lastCheck: Long = prefs.getLong("checked-at", 0)
                    val cacheWindow: Long = 21600000L
                    // A check time in the future makes elapsed negative, outside 0..cacheWindow,
                    // so the check runs; with no saved time, lastCheck is 0 and elapsed equals
                    // now, so it runs too.
                    val elapsed: Long = now - lastCheck

                    // Skip the check when the last one is less than six hours old.
                    if (elapsed in 0..cacheWindow) return
                }

                // Observers see CHECKING and any old error cleared before the network call starts.
                state.value = previous.copy(
                    status = UpdateStatus.CHECKING,
                    error = null
                )

                // A response that is not a String fails the cast and is handled by the generic
                // catch below like any fetch error.
                val response: String = backend.value.fetch(
                    "/downloads/android-tv.json",
                    null,
                    null
                ) as String

                val parsed: ReleaseInfo = ReleaseInfo.parse(response)
                withContext(Dispatchers.IO) {
                    // The check time and the release found are saved only after a successful parse,
                    // so a failed check is retried on the next call and a restart keeps the release.
                    prefs.edit().putLong("checked-at", now).putString("release", parsed.serialize()).apply()
                }
                this.release = parsed
                // A fresh UpdateState, so no error from an earlier failed check survives a
                // successful one.
                state.value = UpdateState(
                    status = if (parsed.isCompatible(Build.VERSION.SDK_INT)) {
                        UpdateStatus.AVAILABLE
                    } else {
                        UpdateStatus.CURRENT
                    },
                    release = parsed
                )
            } catch (e: CancellationException) {
                // On cancellation the state goes back to what it was before CHECKING, and the
                // exception is rethrown so the caller's coroutine still cancels.
                state.value = previous
                throw e
            } catch (e: Exception) {
                // A failed check keeps offering a compatible release already known, so the failure
                // only shows as FAILED when there is nothing to install.
                val status: UpdateStatus =
                    if (previous.release?.isCompatible(Build.VERSION.SDK_INT) == true) {
                        UpdateStatus.AVAILABLE
                    } else {
                        UpdateStatus.FAILED
                    }
                state.value = previous.copy(
                    status = status,
                    error = ErrorMessage(R.string.update_check_failed, listOf<Any>())
                )
            }
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Throws IllegalStateException when no release is known.
     */
    suspend fun getDownloadUri(): Uri {
        mutex.lock()
        try {
            return withContext(Dispatchers.IO) {
                Uri.fromFile(getApkFile(checkNotNull(release)))
            }
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Removes only the finished APK; the download work, the partial file and the preference flags
     * are left for cleanUpDownload.
     */
    suspend fun cancelDownload() {
        mutex.lock()
        try {
            withContext(Dispatchers.IO) {
                release?.let { getApkFile(it).delete() }
            }
        } finally {
            mutex.unlock()
        }
    }

    suspend fun verifyDownload() {
        mutex.lock()
        try {
            withContext(Dispatchers.IO) {
                release?.let { verifyDownloadedApk(this@UpdateManager, it) }
            }
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Cancels the stored download work, waiting up to ten seconds; a bad UUID, a timeout or a
     * failed cancel is swallowed, so cleanup always goes on to delete the files and clear the
     * keys.
     */
    suspend fun cleanUpDownload(release: ReleaseInfo) {
        synchronized(this) {
            downloadEnqueued = false
        }
        val id = prefs.getString("download-work", null)
        if (id != null) {
            runCatching {
                val uuid = UUID.fromString(id)
                workManager.cancelWorkById(uuid).result.get(
                    10,
                    TimeUnit.SECONDS
                )
            }
        }
        // Taken after the cancel so the worker cannot be writing the APK or its partial file while
        // they are deleted.
        val workerMutex = AppUpdateWorker.updateLock.mutex
        workerMutex.lock()
        try {
            getApkFile(release).delete()
            AppUpdateWorker.partialFile(getApkFile(release)).delete()
        } finally {
            workerMutex.unlock()
        }
        prefs.edit()
            .remove("download-work")
            .remove("download-started")
            .apply()
    }

    companion object {
        @Volatile
        @JvmField
        var instance: UpdateManager? = null

        @JvmField
        val factory: DebugTag = DebugTag(19)

        /** The app's one updater (DebugTag.getUpdater makes it on first use). */
        fun get(context: Context): UpdateManager = factory.getUpdater(context)

        /**
         * Verifies the download in order: exact size, checksum, then package metadata and signing
         * certificates against the installed app. Every failed step throws IllegalStateException.
         */
        fun verifyDownloadedApk(
            storage: UpdateManager,
            release: ReleaseInfo
        ) {
            val ctx: Context = storage.context
            val file: File = storage.getApkFile(release)

            check(file.isFile && file.length() == release.size)

            val checksumOk: Boolean = file.inputStream().use { input ->
                ReleaseInfo.verifyChecksum(
                    input,
                    release
                )
            }

            check(checksumOk)

            // API 28 and later reports signing certificates through signingInfo; older releases
            // only fill the deprecated signatures array.
            val signatureFlags: Int =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    PackageManager.GET_SIGNING_CERTIFICATES
                } else {
                    @Suppress("DEPRECATION")
                    PackageManager.GET_SIGNATURES
                }

            val installed: PackageInfo =
                ctx.packageManager.getPackageInfo(
                    ctx.packageName,
                    signatureFlags
                )

            val archive: PackageInfo = checkNotNull(
                ctx.packageManager.getPackageArchiveInfo(
                    file.absolutePath,
                    signatureFlags
                )
            )

            val archiveVersionCode: Long =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    archive.longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    archive.versionCode.toLong()
                }

            val installedHashes: Set<String> =
                getSigningCertHashes(installed)

            val appInfo: ApplicationInfo = checkNotNull(archive.applicationInfo)

            val archiveHashes: Set<String> =
                getSigningCertHashes(archive)

            // The non-empty test stops two empty hash sets, such as when no signers can be read,
            // from counting as a signature match.
            val matching =
                ctx.packageName == "com.velvolio.vpn.tv" &&
                        archive.packageName == ctx.packageName &&
                        archiveVersionCode == release.versionCode.toLong() &&
                        archive.versionName == release.versionName &&
                        appInfo.minSdkVersion == release.minSdk &&
                        installedHashes.isNotEmpty() &&
                        installedHashes == archiveHashes

            // Any mismatch throws IllegalStateException, which reaches the caller of verifyDownload.
            check(matching) { "Check failed." }
        }

        /**
         * Hashes each signer certificate with SHA-256 as lowercase hex; as a set, order and
         * duplicates among signers do not affect the comparison.
         */
        fun getSigningCertHashes(packageInfo: PackageInfo): Set<String> {
            val signers: Array<Signature> =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // A null signingInfo or signatures array becomes empty, giving an empty set.
                    packageInfo.signingInfo?.apkContentsSigners
                } else {
                    @Suppress("DEPRECATION")
                    packageInfo.signatures
                } ?: emptyArray()

            return signers.map { signature ->
                val digest: MessageDigest =
                    MessageDigest.getInstance("SHA-256")
                val hash: ByteArray = digest.digest(
                    signature.toByteArray()
                )

                // A byte of -1 formats as "ff" and 10 as "0a", so each 32-byte digest becomes 64
                // hex characters.
                hash.joinToString("") { b -> "%02x".format(b) }
            }.toSet()
        }
    }
}
