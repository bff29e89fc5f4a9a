/*
 * Robolectric tests of the self-update: BackendStub publishes a release manifest and APK,
 * UpdateManager checks it, and AppUpdateWorker downloads it. Each test starts from a fresh
 * UpdateManager and a new backend. checked runs a check against a test WorkManager and returns the
 * manager. runWorker runs one worker attempt directly, with the release serialized as input, so
 * download results (retry or success) can be asserted attempt by attempt. Only the first test goes
 * through the screen, from the update prompt to the install intent.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.velvolio.vpn.AppUpdateWorker
import com.velvolio.vpn.StartLauncher
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.BackendStub

/** The self-update against the backend stand-in's manifest and APK: the prompt, the worker's download and the install. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class AppUpdateTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        // Dropping the cached updater makes UpdateManager.get build a new one, so no release or
        // status from an earlier test is seen.
        UpdateManager.instance = null
        backend = BackendStub.start(18443)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun installsANewerReleaseFromThePrompt() {
        // Version code 2, name "1.1", minimum SDK 26: the same values the package manager is given
        // for the downloaded file below.
        backend.publishRelease(2, "1.1", 26)
        // Robolectric parses no APK: its package manager is told what the stand-in's file declares (the release's
        // package, version and SDK level, signed like the installed app).
        val signing = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("c0ffee"))) }
        // The installed app gets the same signature as the archive, so the downloaded APK counts
        // as signed like the installed one.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signingInfo = signing
        // The archive info is keyed by the path where the worker stores version code 2:
        // updates/update-2.apk under filesDir.
        shadowOf(context.packageManager).setPackageArchiveInfo(File(context.filesDir, "updates/update-2.apk").absolutePath, PackageInfo().also {
            it.packageName = context.packageName
            it.longVersionCode = 2
            it.versionName = "1.1"
            it.applicationInfo = ApplicationInfo().also { info -> info.minSdkVersion = 26 }
            it.signingInfo = signing
        })
        // WorkManager for this test's application: the sandbox keeps the one an earlier test's start made.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val activity = StartLauncher.launch()
        // The update dialog ranks below the others: those the start opened (the sign-in greeting, an account or payment
        // message) are closed first.
        for (button in listOf("Later", "Close")) if (button in StartLauncher.textsOnScreen(activity)) StartLauncher.click(activity, button)
        // Reached only once the greeting and any message are gone, since the update dialog shows
        // last.
        assertTrue(StartLauncher.textsOnScreen(activity).contains("Version 1.1 is available."))
        StartLauncher.click(activity, "Install update")
        var intent: Intent? = null
        // Up to 200 rounds of a 200 ms settle plus 50 ms of sleep (about 50 s). Once an activity
        // start is recorded, the remaining rounds do nothing.
        repeat(200) {
            if (intent == null) {
                StartLauncher.settle(200)
                Thread.sleep(50)
                intent = shadowOf(activity).nextStartedActivity
            }
        }
        assertEquals(Intent.ACTION_VIEW, intent!!.action)
        assertEquals("application/vnd.android.package-archive", intent!!.type)
        // The installer gets a content URI under the updates authority, not a file path, pointing
        // at the same updates/update-2.apk.
        assertEquals("content://com.velvolio.vpn.tv.updates/updates/update-2.apk", intent!!.data.toString())
        assertEquals(UpdateStatus.READY, UpdateManager.get(context).updateState.value.status)
    }

    /** The updater after a check of the stand-in's manifest. */
    private fun checked(): UpdateManager {
        // Every check gets a test WorkManager for this test's application, as the comment in the
        // first test explains for the launch.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val manager = UpdateManager.get(context)
        // Passes true, unlike the restart case, where false lets the six-hour rule skip the check.
        runBlocking { manager.checkForUpdates(true) }
        return manager
    }

    private fun runWorker(release: ReleaseInfo): ListenableWorker.Result =
        TestListenableWorkerBuilder.from(context, AppUpdateWorker::class.java)
            .setInputData(workDataOf("release" to release.serialize())).build().startWork().get()

    @Test
    fun aCutDownloadResumesWithARangeRequest() {
        backend.publishRelease(2, "1.1", 26)
        val release = checked().release!!
        val apk = AppUpdateWorker.apkFile(context, release)
        // The next download stops after 70 000 bytes. The worker asks for a retry and keeps those
        // bytes in the partial file. The second run asks for "bytes=70000-", that is, byte 70 000
        // onward. The finished APK has the manifest's size, and the partial file is gone.
        backend.cutNextDownload(70_000)
        assertEquals(ListenableWorker.Result.retry(), runWorker(release))
        assertEquals(70_000L, AppUpdateWorker.partialFile(apk).length())
        assertEquals(ListenableWorker.Result.success(), runWorker(release))
        assertTrue(backend.requests().contains("GET /downloads/android-tv.apk bytes=70000-"))
        assertEquals(release.size, apk.length())
        assertFalse(AppUpdateWorker.partialFile(apk).exists())
    }

    @Test
    fun aWrongChecksumIsRefusedAndThePartialFileRemoved() {
        backend.publishRelease(2, "1.1", 26)
        val release = checked().release!!
        val apk = AppUpdateWorker.apkFile(context, release)
        // A corrupted download fails its checksum. The attempt asks for a retry, and neither the
        // partial nor the final file is left.
        backend.corruptNextDownload()
        assertEquals(ListenableWorker.Result.retry(), runWorker(release))
        assertFalse(AppUpdateWorker.partialFile(apk).exists())
        assertFalse(apk.exists())
    }

    @Test
    fun aFoundReleaseIsStillAvailableAfterARestart() {
        backend.publishRelease(2, "1.1", 26)
        assertEquals(UpdateStatus.AVAILABLE, checked().updateState.value.status)
        // A restart within six hours: the new updater's check is skipped, and the release found stays available.
        UpdateManager.instance = null
        val restarted = UpdateManager.get(context)
        runBlocking { restarted.checkForUpdates(false) }
        assertEquals(UpdateStatus.AVAILABLE, restarted.updateState.value.status)
        assertEquals("1.1", restarted.updateState.value.release!!.versionName)
    }

    @Test
    fun anIncompatibleOrOlderReleaseIsNoUpdate() {
        // Minimum SDK 99 is above the device's level, and version code 1 is not taken as an
        // update: both leave the status CURRENT.
        backend.publishRelease(2, "1.1", 99)
        assertEquals(UpdateStatus.CURRENT, checked().updateState.value.status)
        backend.publishRelease(1, "1.0", 26)
        assertEquals(UpdateStatus.CURRENT, checked().updateState.value.status)
    }
}
