/*
 * Robolectric tests of BetaSessionManager, built through its factory with settings from resources,
 * against BackendStub. They cover the bootstrap, the session kept in SessionStore, the catalog
 * load, how server, network and timeout failures map to connection states and retry times, the
 * retry after a 401, and the daily refresh worker. Setup installs the in-memory key store provider
 * before any session code runs, clears the cached manager and starts the backend. Setting instance
 * to null between steps stands for a restart, so the next manager must work from what was stored.
 */
package unnamed

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.velvolio.vpn.BetaRefreshWorker
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.AndroidKeyStoreProvider
import stubs.BackendStub

/** The beta session as the program makes it (DebugTag's factory, settings from resources) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BetaSessionManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        // Must come before any manager exists, so that its key generation finds a provider named
        // AndroidKeyStore.
        AndroidKeyStoreProvider.install()
        BetaSessionManager.instance = null
        backend = BackendStub.start(18443)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Each call goes through the factory, so after instance is cleared the next call yields a new
     * manager.
     */
    private fun manager() = BetaSessionManager.factory.getSessionManager(context)

    private fun bootstraps() = backend.requests().count { it == "POST /v1/beta/bootstrap" }

    @Test
    fun bootstrapsKeepsTheSessionAndVerifiesTheCatalog() = runBlocking {
        // Null because the catalog is refused, even though the bootstrap and both catalog requests
        // succeeded.
        assertNull(manager().refreshSession(true))
        // The stand-in's profiles are refused by the validator's blanked patterns: that is the code's own answer.
        val state = manager().stateFlowReadOnly.value
        assertEquals(ConnectionState.FAILED, state.state)
        assertEquals(ServiceSnapshotKind.VALIDATION, state.snapshotKind)
        assertTrue(backend.requests().containsAll(listOf("GET /v1/beta/routes", "GET /v1/beta/profiles")))
        // The session is stored under the backend_base_url resource, the URL the manager is
        // configured with.
        assertNotNull(SessionStore(context).readSession(context.getString(com.velvolio.vpn.tv.R.string.backend_base_url)))
        // A new manager reuses the kept session instead of bootstrapping again.
        BetaSessionManager.instance = null
        manager().refreshSession(false)
        // Still one bootstrap: the second manager used the stored session.
        assertEquals(1, bootstraps())
    }

    @Test
    fun bootstrapAnswerOutsideItsRulesIsRefused() = runBlocking {
        // A token that would live longer than 24 h (plus 2 s) is refused, and nothing is kept.
        backend.tokenLifetime(Duration.ofHours(25))
        // The 25 h lifetime is past the 24 h 2 s limit, so the answer is refused.
        manager().refreshSession(false)
        assertEquals(ConnectionState.FAILED, manager().stateFlowReadOnly.value.state)
        assertNull(SessionStore(context).readSession(backend.baseUrl()))
        // No routes request was made: the refusal stops the load before the catalog.
        assertTrue(backend.requests().none { it.startsWith("GET /v1/beta/routes") })
    }

    @Test
    fun clientUpdateRequiredRetriesWithTheAttestedBody() = runBlocking {
        // The attested retry runs with a fixed ANDROID_ID in secure settings.
        Settings.Secure.putString(context.contentResolver, "android_id", "0123456789abcdef")
        backend.requireAttestation(true)
        manager().refreshSession(true)
        // Two bootstraps: the first is answered that a client update is required, the second
        // carries the attested body. The state is still FAILED because the catalog is refused.
        assertEquals(2, bootstraps())
        assertEquals(ConnectionState.FAILED, manager().stateFlowReadOnly.value.state)
    }

    @Test
    fun failuresMapToRetryStates() = runBlocking {
        backend.failNext("/v1/beta/bootstrap", 503, "unavailable", 7, true)
        val before = System.currentTimeMillis()
        manager().refreshSession(true)
        var state = manager().stateFlowReadOnly.value
        assertEquals(ConnectionState.OFFLINE, state.state)
        assertEquals(ServiceSnapshotKind.SERVER, state.snapshotKind)
        // The retry time is the 7 s from failNext past the request. For example, a start at 1 000
        // 000 ms gives a range from 1 007 000 to the current time plus 7 000.
        assertTrue(state.retryAt in before + 7000..System.currentTimeMillis() + 7000)
        // A manual retry waits for the server's retry time.
        assertNull(manager().loadSession(false, true, 0L))
        assertEquals(state, manager().stateFlowReadOnly.value)

        BetaSessionManager.instance = null
        // With the backend stopped, the connection failure maps to OFFLINE with a NETWORK
        // snapshot.
        backend.stop()
        manager().refreshSession(true)
        state = manager().stateFlowReadOnly.value
        assertEquals(ConnectionState.OFFLINE, state.state)
        assertEquals(ServiceSnapshotKind.NETWORK, state.snapshotKind)

        BetaSessionManager.instance = null
        backend = BackendStub.start(18443)
        // A 403 "beta_revoked" on routes gives DENIED and deletes the stored session.
        backend.failNext("/v1/beta/routes", 403, "beta_revoked", 0, false)
        manager().refreshSession(true)
        assertEquals(ConnectionState.DENIED, manager().stateFlowReadOnly.value.state)
        assertNull(SessionStore(context).readSession(backend.baseUrl()))
    }

    @Test
    fun loadThatOutlastsItsLimitGoesOffline() = runBlocking {
        manager().refreshSession(false)
        // Four answers of 14 s each (401, bootstrap, routes, profiles) outlast the load's 45 s limit.
        backend.expireTokens()
        backend.answerDelay(Duration.ofSeconds(14))
        BetaSessionManager.instance = null
        val before = System.currentTimeMillis()
        assertNull(manager().refreshSession(false))
        val state = manager().stateFlowReadOnly.value
        // The load gives up at its limit, so 45 to 55 s pass, not the full 56 s.
        assertTrue(System.currentTimeMillis() - before in 45000L..55000L)
        assertEquals(ConnectionState.OFFLINE, state.state)
        assertEquals(ServiceSnapshotKind.NETWORK, state.snapshotKind)
        // The next retry falls more than 15 s after the 45 s limit.
        assertTrue(state.retryAt > before + 45000L + 15000L)
    }

    @Test
    fun unauthorizedRequestsAreRetriedWithAFreshSession() = runBlocking {
        manager().refreshSession(false)
        // The catalog load drops the rejected session, bootstraps again and loads once more.
        backend.expireTokens()
        BetaSessionManager.instance = null
        manager().refreshSession(false)
        assertEquals(2, bootstraps())
        // Three routes requests: the first manager's load, the one rejected with 401, and the
        // retry after the new bootstrap.
        assertEquals(3, backend.requests().count { it == "GET /v1/beta/routes" })
        // A body-less commerce request is retried once the same way.
        backend.expireTokens()
        // The retried request reaches the stand-in with a live token and gets the installation's account.
        assertTrue(manager().sendCommerceRequest("/v1/beta/commerce/me", null).contains("\"account\""))
        assertEquals(3, bootstraps())
        // The 401 answer plus the retry make two; the retry's bootstrap is the third in all.
        assertEquals(2, backend.requests().count { it == "GET /v1/beta/commerce/me" })
    }

    @Test
    fun dailyRefreshWorkerRunsThroughWorkManager() {
        // SynchronousExecutor runs the work on WorkManager's own thread, without extra pools, and
        // the test driver decides when the periodic delay is met.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val request = PeriodicWorkRequest.Builder(BetaRefreshWorker::class.java, 1, TimeUnit.DAYS).build()
        val workManager = WorkManager.getInstance(context)
        // The unique name and the UPDATE policy replace any earlier request of that name.
        workManager.enqueueUniquePeriodicWork("steenet-access-refresh", ExistingPeriodicWorkPolicy.UPDATE, request).result.get()
        WorkManagerTestInitHelper.getTestDriver(context)!!.setPeriodDelayMet(request.id)
        // The refused catalog leaves no profile, so the worker asks to be retried.
        var info = workManager.getWorkInfoById(request.id).get()!!
        // Polls up to 400 rounds of 25 ms (10 s) until one attempt has run and the work is back in
        // ENQUEUED, the sign of a retry.
        for (i in 0 until 400) {
            if (info.runAttemptCount > 0 && info.state == WorkInfo.State.ENQUEUED) break
            Thread.sleep(25)
            ShadowLooper.idleMainLooper()
            info = workManager.getWorkInfoById(request.id).get()!!
        }
        assertEquals(1, info.runAttemptCount)
        // The worker's single run made one bootstrap.
        assertEquals(1, bootstraps())
    }
}
