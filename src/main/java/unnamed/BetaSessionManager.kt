/*
 * Keeps one beta session per backend: it obtains a stored access session, loads a profile into a
 * published ServiceSnapshot and opens per-route sessions for "M-Protocol" outbounds. loadSession
 * is the main entry point. Under routeMutex it either returns a still-valid cached profile from
 * findCachedSession or hands the load to TimeoutReconnectCoroutine, and handleFailure turns errors
 * into snapshot states with retry times. buildSnapshot accepts only a READY snapshot whose profile
 * and stored session agree. ensureRouteOpen and openMSession call it before and after the network
 * request and record per-route expiries and back-offs. The epoch counter advances on loads and
 * failures, so work captured against an older state can be recognised as stale.
 */
package unnamed

import java.io.IOException
import java.net.URI
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.SignatureException
import java.security.UnrecoverableKeyException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import java.time.Instant
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.regex.Pattern
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Shared state is split between two guards: the maps, epoch and snapshot transitions are changed
 * while routeMutex is held, and session-store edits happen under lock.
 */
class BetaSessionManager(
    internal val backend: BetaBackend,
    private val attestor: DeviceAttestor,
    internal val sessionStore: SessionStore
) {
    /**
     * Incremented under lock on every clearSession call.
     */
    internal var generation: Long = 0L
    internal var initialized: Boolean = false
    /**
     * Advanced by each uncached load, each handleFailure and each 401 in openMSession.
     * buildSnapshot copies it into RouteSnapshot so openMSession can tell whether state moved on
     * while its request was in flight.
     */
    private var epoch: Long = 0L
    /**
     * findCachedSession refuses to serve a profile while this is false. invalidate, handleFailure
     * and the 401 and revision-changed paths of openMSession clear it.
     */
    internal var connectionValid: Boolean = false

    /**
     * Set by bootstrap after a client_update_required error. It then switches bootstrap to the
     * attestor's trial payload and is passed to TimeoutReconnectCoroutine.
     */
    @Volatile
    internal var clientUpdateRequired: Boolean = false

    /**
     * Serializes loads, route checks, route openings and invalidate. A load holds it across its
     * network I/O.
     */
    private val routeMutex: Mutex = Mutex()
    internal val refreshMutex: Mutex = Mutex()
    /**
     * Guards clearSession and clearSessionIfMatching, so a read-and-remove of the stored session
     * cannot interleave with another clear.
     */
    internal val lock: Any = Any()
    /**
     * The initial state is LOADING when isConfigured() holds and UNCONFIGURED otherwise; it is
     * evaluated once, during construction.
     */
    internal val stateFlow = MutableStateFlow(
        ServiceSnapshot(
            state = if (isConfigured()) ConnectionState.LOADING else ConnectionState.UNCONFIGURED
        )
    )
    val stateFlowReadOnly: StateFlow<ServiceSnapshot> = this.stateFlow.asStateFlow()

    /**
     * Keyed by route id, which buildSnapshot treats as the outbound id. Entries are pruned there
     * to the ids in the current profile.
     */
    private val routeExpiries: MutableMap<String, RouteExpiry> = mutableMapOf()
    private val routeBackoffs: MutableMap<String, RouteBackoff> = mutableMapOf()

    val currentTime: Long
        get() = backend.currentTime()

    fun isConfigured(): Boolean {
        val host: String = URI(backend.baseUrl).host
        return !host.endsWith(".invalid")
    }

    /**
     * Removes both the session and the cached snapshot with a synchronous commit. check throws
     * IllegalStateException if the commit reports failure.
     */
    fun clearSession() {
        synchronized(lock) {
            ++generation
            check(sessionStore.prefs.edit().remove("session").remove("snapshot").commit())
        }
    }

    /**
     * A compare-and-clear: the stored session is removed only if its token still equals
     * expectedToken, so a newer session written meanwhile survives. A null expectedToken matches
     * when no session is stored.
     */
    fun clearSessionIfMatching(expectedToken: String?) {
        synchronized(lock) {
            val session = sessionStore.readSession(backend.baseUrl)
            if (session?.accessToken == expectedToken) {
                check(sessionStore.prefs.edit().remove("session").commit())
            }
        }
    }

    /**
     * Taking routeMutex makes the flag change wait for any running load or route operation.
     */
    suspend fun invalidate() {
        routeMutex.withLock {
            coroutineContext.ensureActive()
            this.connectionValid = false
        }
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        SignatureException::class,
        UnrecoverableKeyException::class,
        CertificateException::class,
        JSONException::class,
        ApiException::class
    )
    /**
     * Makes at most two requests. If the first fails with code client_update_required, the flag is
     * set and the second request uses the trial payload. If the first fails with status 409, the
     * same payload is retried. Any other ApiException, or any failure of the second request, is
     * rethrown. Non-API exceptions propagate at once.
     */
    internal suspend fun bootstrap(): StoredSession {
        var attempt = 0
        while (true) {
            if (attempt >= 2) {
                error("No bootstrap response")
            }
            try {
                val body = if (clientUpdateRequired) {
                    attestor.buildTrialPayload(backend.currentTime())
                } else {
                    DeviceAttestor.createSignedPayload(backend.currentTime(), null)
                }
                val response = backend.request("/v1/beta/bootstrap", body = body)
                val json = JSONObject(response)
                // Each require throws IllegalArgumentException, which rejects the whole response.
                require(json.getInt("version") == 1 && json.getString("token_type") == "Bearer")
                val installationId = json.getString("installation_id")
                // The installation id must be 1 to 128 characters of letters, digits, "_" or "-".
                require(Pattern.compile("[A-Za-z0-9_-]{1,128}").matcher(installationId).matches())
                val accessToken = json.getString("access_token")
                // Tokens are 32..256 printable, non-space ASCII characters.
                require(accessToken.length in 32..256 && accessToken.all { it in '!'..'~' })
                val expiresAt = Instant.parse(json.getString("expires_at")).toEpochMilli()
                val lifetime = expiresAt - backend.currentTime()
                // Lifetime is measured against the backend clock and must be 1 ms to 86,402,000 ms
                // (24 h plus 2 s). For example, an expires_at one hour ahead gives 3,600,000 and
                // is accepted, while a past timestamp gives a negative value and fails.
                require(lifetime in 1L..86402000L)
                return StoredSession(backend.baseUrl, installationId, accessToken, expiresAt)
            } catch (e: ApiException) {
                if (e.code == "client_update_required" && attempt == 0) {
                    clientUpdateRequired = true
                } else if (e.status != 409 || attempt == 1) {
                    throw e
                }
                attempt++
            }
        }
    }

    private suspend fun fetchProfile(session: StoredSession): BetaProfile {
        val errors = AtomicReferenceArray<Exception>(2)
        val failure: Exception
        try {
            return coroutineScope { backend.loadProfile(session, errors) }
        } catch (e: Exception) {
            failure = e
        }
        coroutineContext.ensureActive()
        // Report the most meaningful failure of the two attempts.
        val collected = (0..1).mapNotNull { errors.get(it) }
        val apiErrors = collected.filterIsInstance<ApiException>()
        val denial = apiErrors.firstOrNull {
            it.status == 403 || setOf<String?>("beta_closed", "beta_disabled").contains(it.code)
        }
        val throttled = apiErrors
            .filter { it.status == 429 || it.status in 500..599 || it.code == "beta_full" }
            .maxByOrNull { it.retryAfterSeconds }
        val remaining = collected.filter { !(it is ApiException && it.status == 401) }
        val hardFailure = remaining.firstOrNull { it !is TimeoutCancellationException && !isNetworkFailure(it) }
        throw denial ?: throttled ?: hardFailure ?: remaining.firstOrNull() ?: failure
    }

    /**
     * Returns the identity of one route for the caller's outbound, or throws StaleRouteException
     * when any check fails.
     */
    @Throws(StaleRouteException::class)
    fun buildSnapshot(outbound: OutboundConfig): RouteSnapshot {
        val baseUrl = backend.baseUrl
        val snapshot = this.stateFlow.value
        val profile = snapshot.profile ?: throw StaleRouteException()
        val installationId = profile.installationId
        val profileBaseUrl = profile.baseUrl
        val outbounds = profile.outbounds
        val session = sessionStore.readSession(baseUrl) ?: throw StaleRouteException()
        val now = backend.currentTime()
        // singleOrNull also fails when two outbounds or routes share the id, so duplicate ids
        // count as stale.
        val knownOutbound = outbounds.singleOrNull { it.id == outbound.id } ?: throw StaleRouteException()
        val route = profile.routes.singleOrNull { it.id == outbound.id } ?: throw StaleRouteException()
        // A route snapshot is built only from a READY state with no pending retry. The profile
        // must be valid now, and base URL and installation id must match across backend, profile
        // and stored session. Any mismatch throws StaleRouteException.
        if (snapshot.state == ConnectionState.READY && snapshot.retryAt <= now &&
            snapshot.snapshotKind == ServiceSnapshotKind.NONE && profile.isValidAt(now) &&
            profileBaseUrl == baseUrl && session.baseUrl == baseUrl && installationId == session.installationId
        ) {
            val profileExpiresAt = profile.expiresAt
            val sessionExpiresAt = session.expiresAt
            // The session must outlive the profile and have more than 120,000 ms (2 min) left. The
            // profile's route and outbound must both be enabled "M-Protocol" entries.
            if (profileExpiresAt <= sessionExpiresAt && sessionExpiresAt > now + 120000L && route.enabled &&
                route.protocol == "M-Protocol" && knownOutbound.protocol == "M-Protocol"
            ) {
                val revision = outbound.connectionRevision
                // The caller's outbound must still match the profile's copy: same revision, no
                // rtcTransport on either, and an equal RouteFactory fingerprint.
                if (outbound.protocol == "M-Protocol" && outbound.rtcTransport == null && knownOutbound.rtcTransport == null &&
                    route.connectionRevision == revision &&
                    RouteFactory.fingerprint(knownOutbound) == RouteFactory.fingerprint(outbound)
                ) {
                    if (revision == null) throw StaleRouteException()
                    // The revision must be exactly 64 lowercase hex characters.
                    if (!Pattern.compile("[0-9a-f]{64}").matcher(revision).matches()) {
                        throw StaleRouteException()
                    }
                    // Side effect on success: expiries and back-offs of routes no longer in the
                    // profile are dropped. Callers here hold routeMutex when this runs.
                    val routeIds = outbounds.map { it.id }.toSet()
                    routeExpiries.keys.retainAll(routeIds)
                    routeBackoffs.keys.retainAll(routeIds)
                    // The epoch and session token are captured at this moment; sameRoute and
                    // openMSession compare later snapshots against these.
                    return RouteSnapshot(
                        outbound.id,
                        RouteFactory.fingerprint(outbound),
                        revision,
                        profileBaseUrl,
                        installationId,
                        session.accessToken,
                        session.expiresAt,
                        epoch
                    )
                }
            }
        }
        throw StaleRouteException()
    }

    /**
     * The branch order decides the state. Any 403 gives DENIED, whatever its code. Next come the
     * closed codes, beta_full, 429/5xx, other non-network failures and finally network or timeout
     * failures. For example, a 503 with code beta_closed becomes CLOSED, not OFFLINE, because the
     * code check comes first.
     */
    fun handleFailure(e: Exception) {
        this.epoch++
        connectionValid = false
        val apiError = e as? ApiException
        val flow = this.stateFlow
        // DENIED and CLOSED clear the stored session and drop the profile; every later branch
        // keeps the profile.
        if (apiError != null && apiError.status == 403) {
            clearSession()
            flow.value = ServiceSnapshot(state = ConnectionState.DENIED)
        } else if (setOf<String?>("beta_disabled", "beta_closed").contains(apiError?.code)) {
            clearSession()
            flow.value = ServiceSnapshot(state = ConnectionState.CLOSED)
        } else if (apiError != null && apiError.code == "beta_full") {
            // With retryAfterSeconds 20, retryAt is the current time plus 20,000 ms; loadSession
            // will not reload before then.
            flow.value = ServiceSnapshot(
                state = ConnectionState.FULL,
                retryAt = backend.currentTime() + apiError.retryAfterSeconds * 1000L
            )
        } else if (apiError != null && (apiError.status == 429 || apiError.status in 500..599)) {
            val profile = flow.value.profile
            val retryAfter = apiError.retryAfterSeconds

            flow.value = ServiceSnapshot(
                state = ConnectionState.OFFLINE,
                profile = profile,
                retryAt = backend.currentTime() + retryAfter * 1000L,
                snapshotKind = ServiceSnapshotKind.SERVER
            )
        } else if (e !is TimeoutCancellationException && !isNetworkFailure(e)) {
            flow.value = ServiceSnapshot(
                state = ConnectionState.FAILED,
                profile = flow.value.profile,
                retryAt = backend.currentTime() + 30000L,
                snapshotKind = ServiceSnapshotKind.VALIDATION
            )
        } else {
            flow.value = ServiceSnapshot(
                state = ConnectionState.OFFLINE,
                profile = flow.value.profile,
                retryAt = backend.currentTime() + 15000L,
                snapshotKind = ServiceSnapshotKind.NETWORK
            )
        }
    }

    /**
     * The refresh and the check take routeMutex separately, so the profile may change in between.
     * The check therefore re-reads the snapshot and compares base URL and installation id with the
     * caller's profile.
     */
    suspend fun isRouteActive(profile: BetaProfile, outbound: OutboundConfig, minValidityMs: Long): Boolean {
        if (scheduleRefresh(false, false, minValidityMs) == null) {
            return false
        }
        return routeMutex.withLock {
            coroutineContext.ensureActive()
            val snapshot = this.stateFlow.value
            val current = snapshot.profile
            !(current == null || current.baseUrl != profile.baseUrl ||
                current.installationId != profile.installationId ||
                !RouteFactory.isRouteReady(snapshot, current, outbound, backend.currentTime()))
        }
    }

    /**
     * Returns the current profile only if it could be used without any load. The snapshot must be
     * a clean READY with retryAt exactly 0 and the connection marked valid. For example, a profile
     * expiring in 20 s with minValidityMs 30,000 gives null.
     */
    fun findCachedSession(minValidityMs: Long): BetaProfile? {
        val baseUrl = backend.baseUrl
        val snapshot = this.stateFlow.value
        val profile = snapshot.profile
        val now = backend.currentTime()
        if (
            !this.connectionValid ||
            snapshot.state != ConnectionState.READY ||
            snapshot.retryAt != 0L ||
            snapshot.snapshotKind != ServiceSnapshotKind.NONE ||
            profile == null ||
            profile.expiresAt - now <= minValidityMs ||
            profile.baseUrl != baseUrl
        ) {
            return null
        }
        // The stored session must belong to the same base URL and installation, have more than 2
        // min left and not expire before the profile.
        val session = sessionStore.readSession(baseUrl)
        return if (
            session == null ||
            session.baseUrl != baseUrl ||
            session.installationId != profile.installationId ||
            session.expiresAt <= now + 120000 ||
            profile.expiresAt > session.expiresAt ||
            !profile.outbounds.all { outbound ->
                if (outbound.protocol == "S-Protocol") {
                    outbound.rtcTransport?.bearerToken == session.accessToken
                } else {
                    outbound.protocol == "M-Protocol" && outbound.rtcTransport == null
                }
            }
        ) {
            null
        } else {
            profile
        }
    }

    /**
     * Outbounds other than "M-Protocol" need nothing.
     */
    @Throws(StaleRouteException::class)
    suspend fun ensureRouteOpen(outbound: OutboundConfig) {
        if (outbound.protocol != "M-Protocol") {
            return
        }
        // Reopening is skipped only when a recorded expiry matches the current fingerprint, base
        // URL and installation id and has more than 300,000 ms (5 min) left. buildSnapshot throws
        // here if the route is stale.
        val needsOpen = routeMutex.withLock {
            coroutineContext.ensureActive()
            val route = buildSnapshot(outbound)
            val expiry = routeExpiries[outbound.id]
            !(expiry != null && expiry.fingerprint == route.fingerprint && expiry.baseUrl == route.baseUrl &&
                expiry.installationId == route.installationId &&
                expiry.expiresAt > backend.currentTime() + 300000L)
        }
        if (!needsOpen) {
            return
        }
        // routeMutex is released first; openMSession takes it again and rebuilds the snapshot.
        openMSession(outbound)
    }

    /**
     * Works in three phases: check the route and back-off under the lock, send the request without
     * it, then validate and record the result under the lock again.
     */
    suspend fun openMSession(outbound: OutboundConfig) {
        val route = routeMutex.withLock {
            coroutineContext.ensureActive()
            val snapshot = buildSnapshot(outbound)
            val backoff = routeBackoffs[outbound.id]?.takeIf {
                it.fingerprint == snapshot.fingerprint && it.baseUrl == snapshot.baseUrl &&
                    it.installationId == snapshot.installationId && it.until > backend.currentTime()
            }
            if (backoff != null) {
                // The remaining back-off is rounded up to whole seconds and clamped to 1..300. For
                // example, 1,500 ms left gives (1500 + 999) / 1000 = 2 s.
                val retryAfter = ((backoff.until - backend.currentTime() + 999L) / 1000L).toInt().coerceIn(1, 300)
                throw ApiException(backoff.status, retryAfter, backoff.code, true)
            }
            snapshot
        }

        val response = try {
            backend.request(
                "/v1/beta/routes/" + route.routeId + "/m-session",
                route.accessToken,
                JSONObject().put("version", 1).put("connection_revision", route.connectionRevision)
            )
        } catch (failure: Exception) {
            coroutineContext.ensureActive()
            // Outside cancellation is rethrown unchanged. A TimeoutCancellationException is
            // handled like any other request failure.
            if (failure is CancellationException && failure !is TimeoutCancellationException) {
                throw failure
            }
            routeMutex.withLock {
                coroutineContext.ensureActive()
                // A route that changed while the request was in flight is reported as stale.
                val current = runCatching { buildSnapshot(outbound) }.getOrNull()
                if (current == null || !sameRoute(route, current)) {
                    throw StaleRouteException()
                }
                val apiError = failure as? ApiException
                // A server-side revision change marks the connection invalid, so the next
                // loadSession cannot serve the cached profile.
                if (apiError != null && apiError.status == 409 && apiError.code == "route_revision_changed") {
                    this.connectionValid = false
                    throw StaleRouteException()
                }
                if (apiError != null && apiError.status == 401) {
                    // An epoch change means a load or failure happened after the request started.
                    // The 401 then belongs to older state and is reported as stale instead of
                    // clearing anything.
                    if (current.epoch != route.epoch) {
                        throw StaleRouteException()
                    }
                    this.epoch += 1L
                    this.connectionValid = false
                    // Clears the stored session only if it still holds the token that was
                    // rejected.
                    clearSessionIfMatching(route.accessToken)
                    stateFlow.value = ServiceSnapshot(
                        state = ConnectionState.OFFLINE,
                        profile = stateFlow.value.profile
                    )
                } else if (apiError != null && apiError.status == 403 &&
                    setOf<String?>("beta_revoked", "beta_disabled", "beta_closed").contains(apiError.code)
                ) {
                    if (current.epoch != route.epoch) {
                        throw StaleRouteException()
                    }
                    handleFailure(apiError)
                } else if (apiError != null && apiError.status == 429) {
                    handleFailure(apiError)
                } else if (apiError != null && apiError.status in 500..599 &&
                    setOf<String?>("beta_disabled", "beta_closed").contains(apiError.code)
                ) {
                    handleFailure(apiError)
                } else if (apiError != null && apiError.status in 500..599 && apiError.retryable) {
                    // Only retryable 5xx errors without a closed code leave a per-route back-off;
                    // the next openMSession for the same route identity fails fast until then.
                    routeBackoffs[route.routeId] = RouteBackoff(
                        route.fingerprint,
                        route.baseUrl,
                        route.installationId,
                        apiError.retryAfterSeconds * 1000L + backend.currentTime(),
                        apiError.status,
                        apiError.code
                    )
                }
                // Every branch that reaches here rethrows the original failure after updating
                // state.
                throw failure
            }
        }

        coroutineContext.ensureActive()
        val bytes = response.toByteArray(Charsets.UTF_8)
        // The body must be 1 to 4,096 bytes in UTF-8.
        require(bytes.size in 1..4096)
        val tokener = JSONTokener(response)
        val json = tokener.nextValue() as JSONObject
        require(tokener.nextClean() == '\u0000')
        // The object must contain exactly these four keys, no more and no fewer.
        require(
            json.keys().asSequence().toSet() ==
                setOf("version", "route_id", "connection_revision", "expires_at")
        )
        // The version must be the integer 1; a string "1" or the number 1.0 fails.
        require(json.get("version") is Int && json.getInt("version") == 1)
        require(
            json.getString("route_id") == route.routeId &&
                json.getString("connection_revision") == route.connectionRevision
        )
        val expiresAt = Instant.parse(json.getString("expires_at")).toEpochMilli()
        routeMutex.withLock {
            coroutineContext.ensureActive()
            // The route is rebuilt because the profile or session may have changed during the
            // request.
            val current = buildSnapshot(outbound)
            if (!sameRoute(route, current)) {
                throw StaleRouteException()
            }
            val now = backend.currentTime()
            // The expiry must be more than 60 s ahead, at most 86,402,000 ms ahead, and no later
            // than 2 s past the earlier of the two session expiries. For example, with now = 0 and
            // a session expiring at 600,000, 601,000 is accepted and 603,000 is rejected.
            require(
                !(expiresAt <= 60000L + now || expiresAt > now + 86402000L ||
                    expiresAt > minOf(route.sessionExpiresAt, current.sessionExpiresAt) + 2000L)
            )
            // Success clears any back-off for the route.
            routeBackoffs.remove(route.routeId)
            routeExpiries[route.routeId] = RouteExpiry(
                route.fingerprint,
                route.baseUrl,
                route.installationId,
                expiresAt
            )
        }
    }

    suspend fun scheduleRefresh(force: Boolean, retryNow: Boolean, minValidityMs: Long): BetaProfile? {
        // minValidityMs must lie in 0..30,000 ms; other values throw IllegalArgumentException.
        require(0L <= minValidityMs && minValidityMs < 30001L)
        return loadSession(force, retryNow, minValidityMs)
    }

    suspend fun loadSession(force: Boolean, retryNow: Boolean, minValidityMs: Long?): BetaProfile? =
        routeMutex.withLock {
            coroutineContext.ensureActive()
            // The cache is consulted only for non-forced calls with a validity margin;
            // refreshSession passes null and so always reaches a load.
            if (!force && minValidityMs != null) {
                val cached = findCachedSession(minValidityMs)
                if (cached != null) {
                    return@withLock cached
                }
            }
            // The bump happens before any early return, so route snapshots taken earlier stop
            // matching even if no load follows.
            this.epoch += 1L
            if (!isConfigured()) {
                stateFlow.value = ServiceSnapshot(state = ConnectionState.UNCONFIGURED)
                return@withLock null
            }

            val current = stateFlow.value
            // A manual retry does nothing in a terminal state.
            if (retryNow && current.isTerminal()) {
                return@withLock null
            }
            // A manual retry clears a pending network back-off.
            val snapshot = if (retryNow && current.snapshotKind == ServiceSnapshotKind.NETWORK) {
                ServiceSnapshot(current.state, current.profile, 0L, ServiceSnapshotKind.NONE)
            } else {
                current
            }
            // The flow is written only when the back-off was actually cleared, so collectors see
            // no duplicate value.
            if (snapshot != current) {
                stateFlow.value = snapshot
            }
            // A pending retry time, such as the 15 s after a network failure, returns null without
            // I/O.
            if (snapshot.retryAt > backend.currentTime()) {
                return@withLock null
            }
            // Network I/O runs while routeMutex is held, so route checks and openings wait until
            // the load finishes.
            // The load itself (catalog, its 45 s limit, failures and cancellation) is TimeoutReconnectCoroutine's.
            withContext(Dispatchers.IO) {
                TimeoutReconnectCoroutine(this@BetaSessionManager, snapshot, clientUpdateRequired, force).run()
            }
        }

    suspend fun refreshSession(force: Boolean = false): BetaProfile? {
        return loadSession(force, false, null)
    }

    suspend fun sendCommerceRequest(path: String, body: JSONObject?): String {
        // Only paths under the commerce prefix are accepted, and any ".." is refused.
        require(path.startsWith("/v1/beta/commerce/") && !path.contains(".."))
        val session = withContext(Dispatchers.IO) {
            // The result of enroll must be non-null; otherwise !! throws NullPointerException.
            enroll(this@BetaSessionManager, false, null)(this)!!
        }
        try {
            return backend.request(path, session.accessToken, body)
        } catch (e: ApiException) {
            // Only requests without a body get a retry, and only after a 401 with code
            // unauthorized; everything else is rethrown.
            if (body != null || e.status != 401 || e.code != "unauthorized") {
                throw e
            }
        }
        // Retry once after the access token was rejected.
        val staleToken = session.accessToken
        // Clears the rejected session, enrolls again with the stale token, and retries the request
        // once; a second failure propagates.
        val refreshed = withContext(Dispatchers.IO) {
            clearSessionIfMatching(staleToken)
            enroll(this@BetaSessionManager, true, staleToken)(this)!!
        }
        return backend.request(path, refreshed.accessToken, null)
    }

    companion object {
        @Volatile
        @JvmField
        var instance: BetaSessionManager? = null

        @JvmField
        val factory: DebugTag = DebugTag(18)

        /** True for I/O failures whose cause chain holds no certificate or peer verification error. */
        @JvmStatic
        fun isNetworkFailure(e: Exception): Boolean {
            // Only IOExceptions qualify. TimeoutCancellationException is not one, which is why
            // callers test for it separately.
            if (e !is IOException) return false
            // Walks the cause chain until a null cause. For example, an IOException wrapping a
            // CertificateException returns false, while a plain socket timeout returns true.
            for (t in generateSequence<Throwable>(e) { it.cause }) {
                if (
                    t is SSLPeerUnverifiedException ||
                    t is CertificateException ||
                    t is CertPathValidatorException
                ) {
                    return false
                }
            }
            return true
        }

        /** The route catalog and profile documents of a session, as the backend sends them. */
        @JvmStatic
        suspend fun fetchCatalog(owner: BetaSessionManager, session: StoredSession): Pair<String, String> =
            Pair(owner.backend.request("/v1/beta/routes", session.accessToken), owner.backend.request("/v1/beta/profiles", session.accessToken))

        /**
         * sessionExpiresAt and epoch are not compared, so a later session expiry or an epoch bump
         * alone still counts as the same route; a new access token does not.
         */
        @JvmStatic
        fun sameRoute(first: RouteSnapshot, second: RouteSnapshot): Boolean {
            return first.routeId == second.routeId && first.fingerprint == second.fingerprint &&
                first.connectionRevision == second.connectionRevision && first.baseUrl == second.baseUrl &&
                first.installationId == second.installationId && first.accessToken == second.accessToken
        }
    }
}
