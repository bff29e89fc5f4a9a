package com.velvolio.vpn

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.work.WorkInfo
import androidx.work.WorkManager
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
import unnamed.BetaSessionManager
import unnamed.CommerceManager
import unnamed.RouteProber

/** The settings pages and the back key, the steenet://account links, and MainActivity's state across recreation. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class SettingsAndLinksTest {
    private val backend = BackendStub.start(18443)

    @Before
    fun reset() {
        BetaSessionManager.instance = null
        RouteProber.instance = null
        CommerceManager.instance = null
    }

    @After
    fun stop() {
        StartLauncher.finish()
        backend.stop()
    }

    private fun settle() = repeat(20) {
        StartLauncher.settle(100)
        Thread.sleep(50)
    }

    private fun texts(activity: MainActivity) = StartLauncher.textsOnScreen(activity)

    private fun link(query: String) = Intent(Intent.ACTION_VIEW, Uri.parse("steenet://account$query"))

    @Test
    fun eachSettingsPageOpensAndBackReturnsToTheRoot() {
        val activity = StartLauncher.launch()
        StartLauncher.click(activity, "Settings")
        for ((row, shown) in listOf("App update" to "Install update", "Devices" to "Close", "Top up data" to "Close")) {
            StartLauncher.click(activity, row)
            assertTrue(texts(activity).toString(), shown in texts(activity) && "App update" !in texts(activity))
            activity.onBackPressedDispatcher.onBackPressed()
            settle()
            assertTrue(texts(activity).toString(), "App update" in texts(activity))
        }
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertTrue(texts(activity).toString(), "VPN off" in texts(activity))
    }

    @Test
    fun accountLinksLandOnTheirDialogs() {
        // The login prompt by onCreate: the Settings tab.
        val activity = StartLauncher.launch(link(""))
        assertTrue(texts(activity).toString(), "App update" in texts(activity))
        // google=complete: the account is checked; not signed in, so the sign-in is not confirmed.
        activity.onNewIntent(link("?google=complete"))
        StartLauncher.waitFor(activity, "Sign-in was not confirmed")
        assertTrue(texts(activity).toString(), "Sign-in was not confirmed" in texts(activity))
        // Signed in on the phone's page (the stand-in's own state), then google=complete: the flow ends signed in.
        StartLauncher.click(activity, "Close")
        StartLauncher.click(activity, "Account")
        StartLauncher.click(activity, "Sign in on your phone")
        // The page's address shows once the stand-in has made the challenge.
        val prompt = (1..50).firstNotNullOf {
            texts(activity).firstOrNull { it.startsWith("Open https://") } ?: null.also { StartLauncher.settle(100); Thread.sleep(100) }
        }
        val page = prompt.removePrefix("Open ").substringBefore(" ")
        backend.completeTvSignIn(page, "tv@example.com")
        activity.onNewIntent(link("?google=complete"))
        StartLauncher.waitFor(activity, "Signed in as tv@example.com")
        assertFalse(activity.isGoogleFlowPending())
        assertTrue(texts(activity).toString(), "Signed in as tv@example.com" in texts(activity) && "Sign-in was not confirmed" !in texts(activity))
        // The low-data notification's link for this account, by onNewIntent: settings' top-up page, with no failure.
        StartLauncher.click(activity, "Connection")
        val account = CommerceManager.get(activity).stateView.value.account!!.id
        activity.onNewIntent(link("?topup=1&website=1&account=$account"))
        (1..50).firstOrNull { texts(activity).any { it.startsWith("Data left") }.also { if (!it) settle() } } ?: error(texts(activity).toString())
        assertTrue(texts(activity).toString(), "Could not refresh data" !in texts(activity))
        // It opens once: back on the root, a recreation stays there.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        StartLauncher.launched!!.recreate()
        settle()
        assertTrue(texts(StartLauncher.launched!!.get()).toString(), "App update" in texts(StartLauncher.launched!!.get()))
    }

    @Test
    fun recreationKeepsThePendingGoogleFlowToItsDialog() {
        val controller = StartLauncher.controller()
        // The link and a recreate in one turn of the main thread: the check is still running when the state is saved.
        controller.get().onNewIntent(link("?google=complete"))
        controller.recreate()
        StartLauncher.waitFor(controller.get(), "Sign-in was not confirmed")
        assertTrue(texts(controller.get()).toString(), "Sign-in was not confirmed" in texts(controller.get()))
    }

    @Test
    fun recreationKeepsThePendingConnectAndTheOpenPage() {
        val controller = StartLauncher.controller()
        StartLauncher.signInWithFreeData(controller.get(), backend, "tv@example.com")
        StartLauncher.click(controller.get(), "Settings")
        StartLauncher.click(controller.get(), "Devices")
        // A smart connect waits for the notification permission (API 33+).
        MainActivity.`connect$default`(controller.get(), "route-1", false, true, 0)
        val request = shadowOf(controller.get()).lastRequestedPermission
        controller.recreate()
        settle()
        val activity = controller.get()
        assertTrue(texts(activity).toString(), "Close" in texts(activity))
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        // The connect goes on to the VPN consent; once it is given, the service starts with the pending options.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        val started = shadowOf(activity.application).nextStartedService
        assertEquals("com.example.vpn.AUTOMATIC_MODE", started.action)
        assertEquals("route-1", started.getStringExtra("profile_id"))
        // The daily access refresh stays enqueued through the new start.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(activity).getWorkInfosForUniqueWork("steenet-access-refresh").get().single().state)
    }
}
