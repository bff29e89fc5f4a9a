/*
 * Drives the main TV screen's buttons through Robolectric and checks which service each click
 * starts or stops. Every test builds its screen through screen(): launch, sign-in, a ready
 * catalog, then a 500 ms settle, so the rows the clicks look for by text are drawn. setUp clears
 * shared singletons and grants notification and VPN consent. tearDown publishes DISCONNECTED so
 * one test's connected status doesn't reach the next. Started and stopped services are read from
 * the shadow application's queues, one entry per click that should act.
 */
package com.velvolio.vpn

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.velvolio.vpn.StartLauncher.Companion.click
import com.velvolio.vpn.StartLauncher.Companion.textsOnScreen
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowVpnService
import stubs.BackendStub
import stubs.EngineStub
import stubs.VpnBuilderShadow
import unnamed.BetaProfile
import unnamed.BetaSessionManager
import unnamed.CatalogFixture
import unnamed.ConnectionInfo
import unnamed.ConnectionState
import unnamed.OutboundConfig
import unnamed.RouteProber
import unnamed.ServiceSnapshot
import unnamed.TunnelState
import unnamed.TunnelStatusStore

/**
 * The main screen's buttons reach the MainActivity actions they are for. The stand-in's catalog is refused by the
 * validator's blank literals, so each run starts from the READY state a verified catalog would give (CatalogFixture).
 * The first server row ("Route") is nl-ams-1.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television", shadows = [VpnBuilderShadow::class])
class MainScreenButtonsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        // These shared instances are cleared so each test starts without objects an earlier test
        // left in them.
        BetaSessionManager.instance = null
        RouteProber.instance = null
        unnamed.CommerceManager.instance = null
        backend = BackendStub.start(18443)
        // The user has allowed notifications and given the VPN consent before.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // A null prepare result makes VpnService.prepare report consent as already given, so
        // connect clicks start the service instead of opening the consent screen.
        ShadowVpnService.setPrepareResult(null)
    }

    @After
    fun tearDown() {
        // Published before the activity finishes, so a status set by a connected test never
        // carries over.
        TunnelStatusStore.publish(ConnectionInfo.DISCONNECTED)
        StartLauncher.finish()
        backend.stop()
    }

    /**
     * Sign-in comes first, then the ready catalog, then a 500 ms settle, so the screen reflects
     * both before any click.
     */
    private fun screen(): MainActivity = StartLauncher.launch().also {
        StartLauncher.signInWithFreeData(it, backend, "tv@example.com")
        CatalogFixture.ready(it, backend)
        StartLauncher.settle(500)
    }

    private fun assertStarted(action: String, profileId: String) {
        // nextStartedService pops the oldest queued start, so each call consumes one; a click that
        // started nothing fails on the null intent.
        val intent = shadowOf(app).nextStartedService
        assertEquals(action, intent.action)
        assertEquals(profileId, intent.getStringExtra("profile_id"))
    }

    @Test
    fun connectButtonsConnectWithTheChosenServer() {
        val activity = screen()
        click(activity, "Select server")
        click(activity, "Route")
        click(activity, "Connect")
        assertStarted("com.example.vpn.CONNECT", "nl-ams-1")
        // The second path, the connection tab's button, must connect with the server chosen above,
        // so the same profile id is expected again.
        click(activity, "Connection")
        click(activity, "Connect")
        assertStarted("com.example.vpn.CONNECT", "nl-ams-1")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aChosenServersDetailsShowItsCountrysFlag() {
        val activity = screen()
        // nl-ams-1 as a server in Singapore: its details show Singapore's flag (the red placeholder), not the Netherlands'.
        val manager = BetaSessionManager.factory.getSessionManager(activity)
        val c = manager.stateFlow.value.profile!!
        // Every profile field is copied and each outbound's country code is set to SG, so only the
        // flag the details view picks changes.
        manager.stateFlow.value = ServiceSnapshot(ConnectionState.READY, BetaProfile(c.baseUrl, c.installationId, c.revision,
            c.generatedAt, c.expiresAt, c.refreshAfterSeconds, c.routes, c.outbounds.map { o -> OutboundConfig(o.id, o.name,
                o.expectedExitIp, o.outbound, o.rtcTransport, "SG", o.viaRussia, o.connectionRevision, o.protocol, o.trialTransport) },
            c.rawRoutes, c.rawProfiles, c.accessState, c.accountId))
        click(activity, "Select server")
        click(activity, "Route")
        val root = activity.window.decorView
        // The whole window is drawn into a bitmap; this needs the native graphics mode set on this
        // test.
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val pixels = IntArray(screen.width * screen.height).also { screen.getPixels(it, 0, screen.width, 0, 0, screen.width, screen.height) }
        // Only pixels of exactly this colour count, so more than 100 means a drawn flag area
        // rather than a stray edge pixel.
        assertTrue(pixels.count { it == Color.rgb(200, 30, 45) } > 100)
    }

    @Test
    fun smartConnectionButtonsConnectInAutomaticMode() {
        val activity = screen()
        // Automatic selection is on at first: the card's main button is the smart connection.
        click(activity, "Smart connection")
        assertStarted("com.example.vpn.AUTOMATIC_MODE", "automatic")
        // Picking a route and then Automatic selection again must switch back and start
        // AUTOMATIC_MODE once more.
        click(activity, "Servers")
        click(activity, "Route")
        click(activity, "Automatic selection")
        assertStarted("com.example.vpn.AUTOMATIC_MODE", "automatic")
        click(activity, "Route")
        click(activity, "Connection")
        // After returning to the connection card, its main button reads Connect, and Smart
        // connection must still start in automatic mode.
        assertTrue(textsOnScreen(activity).contains("Connect"))
        click(activity, "Smart connection")
        assertStarted("com.example.vpn.AUTOMATIC_MODE", "automatic")
    }

    @Test
    fun disconnectButtonsStopTheService() {
        val activity = screen()
        // The status MediaVpnService publishes once connected to nl-ams-1.
        TunnelStatusStore.publish(ConnectionInfo("nl-ams-1", TunnelState.CONNECTED))
        click(activity, "Select server")
        click(activity, "Route")
        click(activity, "Disconnect")
        // One stopped entry is read per Disconnect click, so each of the two paths must stop the
        // service on its own.
        assertEquals(MediaVpnService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        click(activity, "Connection")
        click(activity, "Disconnect")
        assertEquals(MediaVpnService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun afterASmartConnectionConnectsTheCardsButtonDisconnects() {
        val activity = screen()
        val catalog = BetaSessionManager.factory.getSessionManager(activity).stateFlowReadOnly.value.profile!!
        // Pointing nativeLibraryDir at a writable folder lets EngineStub place the engine there
        // before the service starts.
        app.applicationInfo.nativeLibraryDir = File(app.filesDir, "lib").path
        EngineStub.install(File(app.applicationInfo.nativeLibraryDir))
        // The probe result as a probe run records it: the second route answered.
        val prober = RouteProber.get(activity)
        prober.availableRoutes(catalog, System.currentTimeMillis())
        prober.markResult(prober.recordRoute(catalog.outbounds[1]), true)
        click(activity, "Smart connection")
        // Android starts the service the screen asked for.
        val service = Robolectric.buildService(MediaVpnService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        StartLauncher.waitFor(activity, "Connected")
        // The engine process is captured before Disconnect so its liveness can be checked after
        // the service is destroyed.
        val engine = service.get().engine!!.process
        click(activity, "Disconnect")
        // Android ends the service the screen stopped.
        assertEquals(MediaVpnService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // destroy runs onDestroy, after which the engine must be dead and the published state
        // DISCONNECTED.
        service.destroy()
        assertFalse(engine.isAlive)
        assertEquals(TunnelState.DISCONNECTED, (TunnelStatusStore.status.value as ConnectionInfo).state)
    }
}
