package com.velvolio.vpn

import android.content.Context
import android.net.ConnectivityManager
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.velvolio.vpn.StartLauncher.Companion.click
import com.velvolio.vpn.StartLauncher.Companion.textsOnScreen
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.BackendStub
import stubs.EngineStub
import stubs.ProbeStub
import unnamed.Availability
import unnamed.BaseComparator
import unnamed.BetaProfile
import unnamed.BetaSessionManager
import unnamed.CacheHolder
import unnamed.CatalogFixture
import unnamed.ConnectionInfo
import unnamed.ConnectionState
import unnamed.NodeStats
import unnamed.OutboundConfig
import unnamed.RouteEntry
import unnamed.RouteProber
import unnamed.ScoreComparator
import unnamed.ServiceSnapshot
import unnamed.TimedValue
import unnamed.TunnelState
import unnamed.TunnelStatusStore

/**
 * Route probing through MainActivity's screen ("Check servers", a server's "Check") with the native probe stand-in,
 * which tries each route against listeners opened here. The stand-in's catalog is refused by the validator's blank
 * literals, so the checks start from the READY state a verified catalog gives (CatalogFixture). The server rows are
 * nl-ams-1, then de-fra-1; both show "Route" and their availability.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class RouteProbeTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: BackendStub
    private lateinit var catalog: BetaProfile

    @Before
    fun setUp() {
        BetaSessionManager.instance = null
        RouteProber.instance = null
        unnamed.CommerceManager.instance = null
        backend = BackendStub.start(18443)
        context.applicationInfo.nativeLibraryDir = File(context.filesDir, "lib").path
        EngineStub.install(File(context.applicationInfo.nativeLibraryDir))
    }

    @After
    fun tearDown() {
        StartLauncher.finish()
        TunnelStatusStore.publish(ConnectionInfo.DISCONNECTED)
        backend.stop()
    }

    /** Clicks a check button and waits until the check is over and the Servers tab shows it. */
    private fun check(activity: MainActivity, button: String) {
        click(activity, button)
        val until = System.currentTimeMillis() + 60_000
        while (RouteProber.get(activity).progress.value.active || "Check servers" !in textsOnScreen(activity)) {
            check(System.currentTimeMillis() < until) { "check not over: ${textsOnScreen(activity)}" }
            // The clock runs with the probes' real time: results older than ten minutes no longer count.
            Thread.sleep(50)
            StartLauncher.settle(50)
        }
    }

    /** The availability each server row shows, in row order. */
    private fun rows(activity: MainActivity): List<String> = textsOnScreen(activity).let { it.subList(it.indexOf("Automatic selection") + 1, it.size) }
        .chunked(2).takeWhile { it[0] == "Route" }.map { it[1] }.take(2)

    /** Puts the fixture's catalog with these routes and profiles into the session manager (same revision) and shows the list. */
    private fun show(activity: MainActivity, routes: List<NodeStats>, outbounds: List<OutboundConfig>) {
        val c = catalog
        BetaSessionManager.factory.getSessionManager(activity).stateFlow.value = ServiceSnapshot(ConnectionState.READY, BetaProfile(c.baseUrl,
            c.installationId, c.revision, c.generatedAt, c.expiresAt, c.refreshAfterSeconds, routes, outbounds, c.rawRoutes, c.rawProfiles, c.accessState, c.accountId))
        click(activity, "Servers")
    }

    @Test
    fun checkServersAndCheckShowAvailabilityLatencyAndCapacity() {
        val refusedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        backend.moveRoute("nl-ams-1", "127.0.0.1", refusedPort)
        val fraListener = ProbeStub.listen(0)
        backend.moveRoute("de-fra-1", "127.0.0.1", fraListener.localPort)
        val activity = StartLauncher.launch()
        StartLauncher.signInWithFreeData(activity, backend, "tv@example.com")
        catalog = CatalogFixture.ready(activity, backend)
        click(activity, "Servers")
        check(activity, "Check servers")
        assertEquals(listOf("Unavailable", "Available"), rows(activity))

        // "Check" on nl-ams-1 (its details open from its row) probes it alone: it now answers, slowly; de-fra-1, now
        // refused, keeps its result.
        ProbeStub.listen(1500, refusedPort)
        fraListener.close()
        click(activity, "Route")
        check(activity, "Check")
        assertEquals(1, RouteProber.get(activity).progress.value.totalCount)
        assertEquals(listOf("Available", "Available"), rows(activity))
        val latency = textsOnScreen(activity).first { it.startsWith("Latency: ") }.filter { it.isDigit() }.toInt()
        assertTrue(latency >= 1500 && RouteProber.get(activity).latencyFor("de-fra-1")!! < 1500.0)

        // A full route that answers is busy.
        show(activity, catalog.routes.map { r -> if (r.id != "de-fra-1") r else NodeStats(r.id, r.name, r.country, r.entryCountry,
            r.viaRussia, r.enabled, r.healthy, r.statusFresh, System.currentTimeMillis(), 200, 200, 0, r.smartEligible,
            r.connectionRevision, r.freeBridgeSlots, r.protocol, 95, r.recommendedNetwork, r.trialTransport) }, catalog.outbounds)
        assertEquals(listOf("Available", "Server busy"), rows(activity))

        // Results belong to the route's fingerprint and the underlay generation.
        show(activity, catalog.routes, catalog.outbounds.map { o -> if (o.id != "de-fra-1") o else OutboundConfig(o.id, o.name,
            o.expectedExitIp, o.outbound, o.rtcTransport, o.country, o.viaRussia, "changed", o.protocol, o.trialTransport) })
        assertEquals(listOf("Available", "Not checked"), rows(activity))
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val underlay = connectivity.activeNetwork!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(underlay) }
        // The list is not redrawn for the underlay: its availability call tells.
        assertEquals(Availability.UNCHECKED, RouteProber.get(activity).availability(catalog.outbounds.first { it.id == "nl-ams-1" }, catalog,
            SystemClock.elapsedRealtime(), System.currentTimeMillis()))
    }

    @Test
    fun aRunningCheckIsDroppedByTheCardsDisconnect() {
        // The check buttons are off while a check runs; the card's Disconnect (DismissAction 0) drops it.
        backend.moveRoute("nl-ams-1", "127.0.0.1", ProbeStub.listen(4000).localPort)
        val activity = StartLauncher.launch()
        StartLauncher.signInWithFreeData(activity, backend, "tv@example.com")
        CatalogFixture.ready(activity, backend)
        TunnelStatusStore.publish(ConnectionInfo("de-fra-1", TunnelState.CONNECTED))
        click(activity, "Servers")
        click(activity, "Check servers")
        click(activity, "Connection")
        click(activity, "Disconnect")
        assertTrue(RouteProber.get(activity).progress.value.cancelled)
        click(activity, "Servers")
        assertTrue("Check servers" in textsOnScreen(activity))
    }

    @Test
    fun checkServersWithoutACatalogEndsInTheCodesOwnAnswer() {
        val activity = StartLauncher.launch()
        StartLauncher.signInWithFreeData(activity, backend, "tv@example.com")
        // No verified catalog (the validator refuses the stand-in's): the session manager holds no catalog.
        assertNull(BetaSessionManager.factory.getSessionManager(context).stateFlowReadOnly.value.profile)
        click(activity, "Servers")
        check(activity, "Check servers")
        assertEquals(0, RouteProber.get(activity).progress.value.totalCount)
    }

    @Test
    fun routesWithTheBetterSuccessRateComeFirst() {
        val latencies = CacheHolder().apply { entries["slow"] = TimedValue(1000L, 900L) }
        val order = listOf(RouteEntry("flaky", 50, null, null), RouteEntry("slow", null, 10, 10))
            .sortedWith(ScoreComparator(BaseComparator { _, _ -> 0 }, latencies, 1000L))
        assertEquals(listOf("slow", "flaky"), order.map { it.id })
    }
}
