package com.velvolio.vpn

import android.content.Context
import android.net.ConnectivityManager
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.BackendStub
import stubs.ProbeStub
import unnamed.Availability
import unnamed.BaseComparator
import unnamed.BetaProfile
import unnamed.BetaSessionManager
import unnamed.CacheHolder
import unnamed.CatalogFixture
import unnamed.NodeStats
import unnamed.RequestGate
import unnamed.RouteEntry
import unnamed.RouteProber
import unnamed.ScoreComparator
import unnamed.SelectionStore
import unnamed.TextResolver
import unnamed.TimedValue
import unnamed.ToggleAction
import unnamed.ValueState

/** Route probing from the server list's check action (ToggleAction, as MainActivity builds it) through the native probe stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class RouteProbeTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: BackendStub
    private val runs = Job()

    @Before
    fun setUp() {
        BetaSessionManager.instance = null
        RouteProber.instance = null
        backend = BackendStub.start(18443)
        ProbeStub.install(context.applicationInfo)
    }

    @After
    fun tearDown() = backend.stop()

    /** The check button's action (MainActivity's ToggleAction): a server (or null for all) is checked, a running check is cancelled. */
    private fun check(activity: MainActivity, server: Any?) {
        val none = object : ValueState { override fun getValue(): Any? = null; override fun setValue(value: Any?) {} }
        ToggleAction(BetaSessionManager.factory.getSessionManager(activity), RouteProber.get(activity), CoroutineScope(Dispatchers.IO + runs), activity,
            none, none, RequestGate(), TextResolver(activity), { it }, SelectionStore(activity), none).invoke(server)
    }

    private fun finishChecks() = runBlocking { runs.children.toList().joinAll() }

    private fun availability(catalog: BetaProfile, id: String) =
        RouteProber.get(context).availability(catalog.outbounds.first { it.id == id }, catalog, SystemClock.elapsedRealtime(), System.currentTimeMillis())

    @Test
    fun checkServersAndCheckShowAvailabilityLatencyAndCapacity() {
        val reachable = ProbeStub.listen(0)
        val refusedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        backend.moveRoute("nl-ams-1", "127.0.0.1", reachable.localPort)
        backend.moveRoute("de-fra-1", "127.0.0.1", refusedPort)
        val activity = StartLauncher.launch()
        // The stand-in's catalog is refused by the validator's blank literals: the test puts the READY state a verified catalog gives.
        var catalog = CatalogFixture.ready(context, backend)
        BetaSessionManager.factory.getSessionManager(context).connectionValid = true
        val prober = RouteProber.get(context)

        check(activity, null)
        finishChecks()
        assertEquals(Availability.AVAILABLE, availability(catalog, "nl-ams-1"))
        assertEquals(Availability.UNAVAILABLE, availability(catalog, "de-fra-1"))
        val fast = prober.latencyFor("nl-ams-1")!!
        assertEquals(2, prober.progress.value.checkedCount)

        // "Check" on one server: the refused one now answers, slowly.
        ProbeStub.listen(1500, refusedPort)
        check(activity, catalog.outbounds.first { it.id == "de-fra-1" })
        finishChecks()
        assertEquals(Availability.AVAILABLE, availability(catalog, "de-fra-1"))
        assertTrue(prober.latencyFor("de-fra-1")!! >= 1500.0 && fast < 1500.0)

        // A full route that answers is busy.
        val full = catalog.routes.map { r -> if (r.id != "nl-ams-1") r else NodeStats(r.id, r.name, r.country, r.entryCountry, r.viaRussia,
            r.enabled, r.healthy, r.statusFresh, System.currentTimeMillis(), 200, 200, 0, r.smartEligible, r.connectionRevision,
            r.freeBridgeSlots, r.protocol, 95, r.recommendedNetwork, r.trialTransport) }
        catalog = BetaProfile(catalog.baseUrl, catalog.installationId, catalog.revision, catalog.generatedAt, catalog.expiresAt,
            catalog.refreshAfterSeconds, full, catalog.outbounds, catalog.rawRoutes, catalog.rawProfiles, catalog.accessState, catalog.accountId)
        check(activity, "nl-ams-1")
        finishChecks()
        assertEquals(Availability.BUSY, availability(catalog, "nl-ams-1"))

        // Results belong to the route's fingerprint and the underlay generation.
        backend.rotateRevision("nl-ams-1")
        catalog = CatalogFixture.ready(context, backend)
        assertEquals(Availability.UNCHECKED, availability(catalog, "nl-ams-1"))
        assertEquals(Availability.AVAILABLE, availability(catalog, "de-fra-1"))
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val underlay = connectivity.activeNetwork
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(underlay!!) }
        assertEquals(Availability.UNCHECKED, availability(catalog, "de-fra-1"))
        assertNull(prober.latencyFor("de-fra-1"))

        // A check that runs (the underlay is back) is cancelled by the button.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(underlay!!) }
        check(activity, null)
        while (!prober.progress.value.active) Thread.sleep(10)
        check(activity, null)
        finishChecks()
        assertTrue(prober.progress.value.cancelled)
    }

    @Test
    fun checkServersWithoutACatalogEndsInTheCodesOwnAnswer() {
        val activity = StartLauncher.launch()
        // No verified catalog (the validator refuses the stand-in's): the session manager holds no catalog.
        assertNull(BetaSessionManager.factory.getSessionManager(context).stateFlowReadOnly.value.session)
        check(activity, null)
        finishChecks()
        assertFalse(RouteProber.get(context).progress.value.active)
        assertTrue(backend.requests().none { it.contains("m-session") })
    }

    @Test
    fun routesWithTheBetterSuccessRateComeFirst() {
        val latencies = CacheHolder().apply { entries["slow"] = TimedValue(1000L, 900L) }
        val order = listOf(RouteEntry("flaky", 50, null, null), RouteEntry("slow", null, 10, 10))
            .sortedWith(ScoreComparator(BaseComparator { _, _ -> 0 }, latencies, 1000L))
        assertEquals(listOf("slow", "flaky"), order.map { it.id })
    }
}
