/*
 * Runs the VPN service through Robolectric's service controller, with EngineStub as the engine
 * binary and the backend stub on port 18443. It checks connecting, traffic and usage reporting,
 * failures, cancellation, smart route choice and reconnects. setUp installs a keystore provider,
 * clears the session and prober singletons, publishes DISCONNECTED and installs the engine, all
 * before any service starts. Tests poll the shared TunnelStatusStore status through await, which
 * idles the main looper between checks so posted work can run. tearDown destroys any controller
 * still held, so tests that destroy the service themselves set controller to null.
 */
package com.velvolio.vpn

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.io.DataInputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.Socket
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import stubs.AndroidKeyStoreProvider
import stubs.BackendStub
import stubs.EngineStub
import stubs.VpnBuilderShadow
import unnamed.SessionStore
import unnamed.BetaProfile
import unnamed.BetaSessionManager
import unnamed.CatalogFixture
import unnamed.ConfigHolder
import unnamed.ConnectionInfo
import unnamed.EngineReadinessPoller
import unnamed.EngineSocketStarter
import unnamed.SocketOpener
import unnamed.NetworkMonitor
import unnamed.ResourceString
import unnamed.RouteProber
import unnamed.VpnNetworkCallback
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import unnamed.TrafficStats
import unnamed.TunnelState
import unnamed.TunnelStatusStore
import com.velvolio.vpn.tv.R

/** The VPN service as MainActivity starts it, with the engine stand-in as its native engine and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VpnBuilderShadow::class])
class MediaVpnServiceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: BackendStub
    private var controller: ServiceController<MediaVpnService>? = null

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        BetaSessionManager.instance = null
        RouteProber.instance = null
        TunnelStatusStore.publish(ConnectionInfo.DISCONNECTED)
        backend = BackendStub.start(18443)
        // The engine executable needs a writable location, so nativeLibraryDir is moved into
        // filesDir before EngineStub installs into it.
        context.applicationInfo.nativeLibraryDir = File(context.filesDir, "lib").path
        EngineStub.install(File(context.applicationInfo.nativeLibraryDir))
    }

    @After
    fun tearDown() {
        // controller is null when a test already destroyed the service, which keeps it from being
        // destroyed twice.
        controller?.destroy()
        backend.stop()
        BetaSessionManager.instance = null
        RouteProber.instance = null
        TunnelStatusStore.publish(ConnectionInfo.DISCONNECTED)
    }

    /** Starts the service with the intent MainActivity's startVpnService sends. */
    private fun start(profileId: String, smart: Boolean = false): MediaVpnService {
        // The action and the automatic extra agree: a smart start sends AUTOMATIC_MODE with
        // automatic true, and a chosen route sends CONNECT with false.
        val intent = Intent(context, MediaVpnService::class.java).setAction(if (smart) "com.example.vpn.AUTOMATIC_MODE" else "com.example.vpn.CONNECT")
            .putExtra("profile_id", profileId).putExtra("automatic", smart).putExtra("debug_fixture", false)
        // startCommand(0, 1) delivers the intent with no flags and start id 1, after create has
        // run onCreate.
        controller = Robolectric.buildService(MediaVpnService::class.java, intent).create().startCommand(0, 1)
        return controller!!.get()
    }

    private fun status() = TunnelStatusStore.status.value as ConnectionInfo

    private fun await(what: String, condition: () -> Boolean) {
        // Polls every 50 ms for up to 20 seconds, and the failure message includes the current
        // tunnel state. Each round idles the main looper so callbacks posted there can change the
        // status.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("$what (status ${status().state})", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // A final idle flushes work posted by the step that satisfied the condition.
        shadowOf(Looper.getMainLooper()).idle()
    }

    // The catalog is refused by the validator's blank literals, so these runs start from the state a verified one gives.
    private fun catalog(): BetaProfile = CatalogFixture.ready(context, backend)

    @Test
    fun connectsToAChosenRouteCountsAndReportsTrafficAndDisconnects() {
        val catalog = catalog()
        val route = catalog.outbounds.first()
        val service = start(route.id)
        await("connected") { status().state == TunnelState.CONNECTED }
        assertEquals(route.id, status().profileId)
        // The backend must have received the per-route session request for exactly this route.
        assertTrue(backend.requests().contains("POST /v1/beta/routes/${route.id}/m-session"))
        val engine = service.engine!!.process
        assertTrue(engine.isAlive)
        // Traffic through the engine's local inbound (SOCKS) to the backend is counted by the engine and published.
        Socket(Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", service.sessionParams!!.port))).use {
            // The target is the backend's own port, so the bytes sent through the SOCKS inbound
            // reach a real server.
            it.connect(InetSocketAddress("127.0.0.1", 18443))
            it.getOutputStream().write("GET / HTTP/1.0\r\n\r\n".toByteArray())
            // Reading up to 64 bytes waits for the backend's answer, so the upload has happened
            // before the socket closes.
            DataInputStream(it.getInputStream()).read(ByteArray(64))
        }
        // A null upload counter reads as 0, so the wait lasts until a positive upload is
        // published.
        await("traffic") { ((NetworkMonitor.state.value as TrafficStats).upload ?: 0L) > 0L }
        assertEquals(route.id, (NetworkMonitor.state.value as TrafficStats).serverId)
        // The engine's counters are reported as the installation's usage and kept for its account.
        await("usage reported") { (backend.usage(catalog.installationId)?.getLong("tx_bytes") ?: 0L) > 0L }
        // Stored counters are keyed by backend URL, account and installation; the !! fails the
        // test when nothing was saved under that key.
        assertTrue(SessionStore(context).loadCounters(backend.baseUrl(), catalog.accountId, catalog.installationId)!!.getLong("tx") > 0L)
        // Destroyed here and nulled, so tearDown doesn't destroy it again.
        controller!!.destroy()
        controller = null
        assertFalse(engine.isAlive)
        assertEquals(TunnelState.DISCONNECTED, status().state)
    }

    @Test
    fun withoutACatalogTheConnectEndsInNoAvailableServers() {
        // No catalog fixture is loaded, so this id can't resolve to a server and the start must
        // end in FAILED.
        start("route-1")
        await("failed") { status().state == TunnelState.FAILED }
        assertEquals(ResourceString(R.string.no_available_servers, emptyList()), status().message)
    }

    @Test
    fun cancelWhileStartingEndsTheEngineAndTurnsTheStatusOff() {
        val route = catalog().outbounds.first()
        // A 2 second backend delay keeps the service in STARTING long enough to destroy it
        // mid-start.
        backend.answerDelay(Duration.ofSeconds(2))
        val service = start(route.id)
        assertEquals(TunnelState.STARTING, status().state)
        controller!!.destroy()
        controller = null
        // Passes both when no engine was started yet and when its process is dead, since only a
        // live process gives true.
        assertTrue(service.engine?.process?.isAlive != true)
        assertEquals(TunnelState.DISCONNECTED, status().state)
    }

    @Test
    fun smartConnectionTakesTheRouteTheProberFoundAvailable() {
        val catalog = catalog()
        val prober = RouteProber.get(context)
        prober.availableRoutes(catalog, System.currentTimeMillis())
        // The probe result as a probe run records it: the second route answered.
        prober.markResult(prober.recordRoute(catalog.outbounds[1]), true)
        // The id automatic names no route, so the connected profileId must be the route the prober
        // marked as answering.
        start("automatic", smart = true)
        await("connected") { status().state == TunnelState.CONNECTED }
        assertEquals(catalog.outbounds[1].id, status().profileId)
    }

    @Test
    fun anEngineDeathAndANetworkChangeReconnect() {
        val service = start(catalog().outbounds.first().id)
        // The network callback must be registered as well, because the second half of the test
        // calls it directly.
        await("connected") { status().state == TunnelState.CONNECTED && service.networkCallback != null }
        val first = service.engine!!.process
        // Killing the engine must bring up a new process; the !== identity check tells the new one
        // from the old.
        first.destroy()
        await("reconnected") { status().state == TunnelState.CONNECTED && service.engine!!.process !== first && service.networkCallback != null }
        val second = service.engine!!.process
        val callback = service.networkCallback as VpnNetworkCallback
        // Two networks with distinct ids are each reported available and then changed, as a
        // network switch would arrive.
        for (netId in listOf(100, 101)) {
            val network = ShadowNetwork.newInstance(netId)
            callback.onAvailable(network)
            callback.onCapabilitiesChanged(network, ShadowNetworkCapabilities.newInstance())
        }
        await("reconnected on the new network") { status().state == TunnelState.CONNECTED && service.engine!!.process !== second }
        // Neither earlier engine process may survive the two reconnects.
        assertFalse(first.isAlive || second.isAlive)
    }

    @Test
    fun aSocketThatAnswersAfterTheEngineExitedIsClosed() {
        // The alive lambda returns true on its first call and false on every later one, so the
        // engine counts as gone once the socket answers.
        var alive = true
        var closed = false
        // The engine is alive when the wait starts and gone once its socket answers.
        val connection = kotlinx.coroutines.runBlocking {
            EngineSocketStarter(SocketOpener { java.io.Closeable {} }).use {
                // The poller must return null and close the connection it opened, which sets
                // closed.
                EngineReadinessPoller(it, { alive.also { alive = false } }, it.nowMs(), 10_000L, ConfigHolder()) { java.io.Closeable { closed = true } }.invoke(this)
            }
        }
        assertEquals(null, connection)
        assertTrue(closed)
    }

    @Test
    fun aConnectRefusedForAnEmptyBalanceAsksToSignInOnTheNextConnect() {
        val route = catalog().outbounds.first()
        // The next request under /v1/beta/routes/ is answered with 402 and balance_empty, refusing
        // the route session.
        backend.failNext("/v1/beta/routes/", 402, "balance_empty", 0, false)
        start(route.id)
        await("refused") { status().state == TunnelState.FAILED }
        assertEquals("balance_empty", status().errorCode)
        assertEquals(ResourceString(R.string.data_exhausted_top_up, emptyList()), status().message)
        // The screen is read through StartLauncher's controller to check that the refusal reached
        // the UI text.
        val screen = StartLauncher.controller()
        assertTrue(StartLauncher.textsOnScreen(screen.get()).toString(), "Data exhausted" in StartLauncher.textsOnScreen(screen.get()))
        // Connecting again after a balance refusal must raise loginRequired instead of starting a
        // connect.
        MainActivity.`connect$default`(screen.get(), route.id, false, false, 0)
        assertEquals(true, screen.get().loginRequired.value)
        // Finished here because tearDown handles only the service, the backend and the shared
        // state.
        StartLauncher.finish()
    }
}
