/*
 * Holds the commerce account screen's state in one state flow and fills it from the backend. Most
 * loads and account flows go through refreshWithErrors. It holds the refresh mutex, and sometimes
 * the activation mutex, runs the work on the IO dispatcher and turns exceptions into an error in
 * the state. fetchAccount reads the commerce config, which is cached briefly. When commerce is
 * enabled it also reads the account with its orders and traffic events, checks every field and
 * publishes one new state. syncDevices takes the same refresh mutex by itself, and requestCounter
 * lets invalidate make a queued refreshAccount skip its load.
 */
package unnamed

import android.content.Context
import com.velvolio.vpn.tv.R
import java.math.BigDecimal
import java.net.URI
import java.time.Instant
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * backend serves the config request and the clock, while api serves the account and trial-claim
 * requests.
 */
class CommerceManager internal constructor(
    private val backend: BetaBackend,
    internal val api: JsonDispatchContinuation,
    internal val syncWorker: AccountSync,
    internal val storage: Preferences,
    internal val statusListener: StatusListener,
) {
    /**
     * Serialises account loads, device syncs and account flows; it is held for the whole block,
     * not just the network call.
     */
    private val refreshMutex = Mutex()
    /**
     * Only ever tried without waiting, so a second activating call returns false at once instead
     * of queueing behind the first.
     */
    private val activationMutex = Mutex()
    internal val requestCounter = AtomicLong()
    /**
     * Guards syncDevices so that an overlapping device sync returns false rather than waiting on
     * the refresh mutex.
     */
    private val busy = AtomicBoolean()
    /**
     * Together with configFetchedAt this forms the config cache that fetchAccount reuses.
     */
    private var cachedConfig: JSONObject? = null
    private var configFetchedAt = 0L
    private var lastSyncTime: Long? = null
    private val cell = FlowStateCell(
        AccountUiState(null, true, false, null, null, 0L, false, 0L, null, null, null, null, false, false),
    )
    @Suppress("UNCHECKED_CAST")
    internal val stateFlow = cell.flow as MutableStateFlow<AccountUiState>
    val stateView = stateFlow.asStateFlow()

    /** MainActivity's read-only view of the same state (`state.source.getValue()`, collected as Compose state). */
    @JvmField
    val state = ReadOnlyCell(cell)

    // Runs the block on the IO dispatcher while holding the refresh lock and
    // maps failures to a user-facing error in the state.
    private suspend fun refreshWithErrors(
        activating: Boolean = true,
        waitForLock: Boolean = false,
        error: ErrorState = ErrorMessage(R.string.data_refresh_failed, emptyList()),
        block: suspend () -> Unit,
    ): Boolean {
        // A busy activation lock makes the call return false with the state untouched, because the
        // finally block is never reached.
        if (activating && !activationMutex.tryLock()) return false
        // Records whether the refresh lock is really held, so that finally unlocks and clears
        // loading only for a lock this call took.
        var refreshing = false
        try {
            if (activating) {
                // The refreshing flag is raised before waiting on the lock, so the UI shows
                // progress while the call is still queued.
                stateFlow.update { it.copy(refreshing = true) }
                refreshMutex.lock()
                refreshing = true
                // The previous error is cleared only once this call owns the lock, so a queued
                // call does not wipe an error another call is showing.
                stateFlow.update { it.copy(error = null) }
            } else if (waitForLock) {
                refreshMutex.lock()
                refreshing = true
            } else {
                // Without waiting, a call that finds a refresh running gives up:
                // syncAccount(false) during refreshAccount returns false and changes nothing.
                refreshing = refreshMutex.tryLock()
                if (!refreshing) return false
            }
            // The full loading state is used only before the first account arrives, so later
            // refreshes keep the current content on screen.
            if (stateFlow.value.account == null) {
                stateFlow.update { it.copy(loading = true) }
            }
            withContext(Dispatchers.IO) { block() }
            return true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // This case sets its own error and the Google flag and skips the status mapping below.
            if (e is BrowserUnavailableException) {
                stateFlow.update {
                    it.copy(
                        error = ErrorMessage(R.string.google_sign_in_unavailable_browser, emptyList()),
                        googleSignInUnavailable = true,
                    )
                }
                return false
            }
            val apiError = e as? ApiException
            // A 404 before any account exists stores a disabled placeholder account and shows no
            // error, although the call still returns false.
            if (apiError != null && apiError.status == 404 && stateFlow.value.account == null) {
                stateFlow.update {
                    it.copy(account = Account(enabled = false, checkoutEnabled = false, googleEnabled = false))
                }
            } else {
                // The first matching branch wins: an ApiException with status 401 and code
                // "invalid_credentials" shows the invalid-credentials message, not
                // sign-in-unconfirmed, while unmatched failures show the caller's error.
                stateFlow.update {
                    it.copy(
                        error = when {
                            apiError != null && apiError.status == 429 ->
                                ErrorMessage(R.string.too_many_attempts, emptyList())
                            apiError?.code == "invalid_credentials" ->
                                ErrorMessage(R.string.invalid_credentials, emptyList())
                            apiError?.code == "account_already_signed_in" ->
                                ErrorMessage(R.string.sign_out_first, emptyList())
                            apiError != null && apiError.status == 401 ->
                                ErrorMessage(R.string.sign_in_unconfirmed, emptyList())
                            apiError != null && apiError.status == 409 ->
                                ErrorMessage(R.string.action_failed_support, emptyList())
                            else -> error
                        },
                    )
                }
            }
            return false
        } finally {
            // refreshing is cleared only by activating calls, matching where it was set, and
            // loading only when this call held the refresh lock.
            if (refreshing || activating) {
                stateFlow.update {
                    it.copy(
                        loading = if (refreshing) false else it.loading,
                        refreshing = if (activating) false else it.refreshing,
                    )
                }
            }
            if (refreshing) refreshMutex.unlock(null)
            if (activating) activationMutex.unlock(null)
        }
    }

    suspend fun refreshAccount(): Boolean {
        // The counter is read before waiting for locks, so an invalidate while queued makes the
        // block skip fetchAccount and still return true.
        val request = requestCounter.get()
        return refreshWithErrors {
            // Skip the result when the manager was invalidated meanwhile.
            if (requestCounter.get() == request) fetchAccount(true)
        }
    }

    suspend fun activateGift(force: Boolean): Boolean {
        // With no account loaded there is nothing to claim, and this counts as success.
        if (stateFlow.value.account == null) return true
        // force picks the mode: true takes the activation lock and shows refreshing, false waits
        // on the refresh lock. claimTrial's result is dropped, so the return value only says
        // whether the block threw.
        return refreshWithErrors(
            activating = force,
            waitForLock = true,
            error = ErrorMessage(R.string.gift_activation_failed, emptyList()),
        ) {
            claimTrial(force)
        }
    }

    /**
     * Claims only for a registered account whose status is READY, or RETRY when activating. It
     * returns true only if, after a forced reload, the same Google-linked account shows GRANTED.
     */
    suspend fun claimTrial(activating: Boolean): Boolean {
        val account = stateFlow.value.account ?: return false
        if (!account.registered) return false
        val status = account.giftStatus
        if (status != GiftStatus.READY && (!activating || status != GiftStatus.RETRY)) {
            return false
        }
        try {
            val body = JSONObject().put("terms_version", account.termsVersion)
            val response = JSONObject(
                api.request(
                    "/v1/beta/commerce/trial/claim",
                    body,
                ),
            )
            // An "ok" of false throws IllegalStateException, which reaches the catch below, marks
            // the account RETRY and is rethrown.
            check(response.getBoolean("ok"))
            fetchAccount(true)
            val latest = stateFlow.value.account ?: return false
            // A different or unlinked account after the reload gives false and leaves the new
            // state as loaded.
            if (latest.id == account.id && latest.googleLinked) {
                val latestStatus = latest.giftStatus
                if (latestStatus != GiftStatus.GRANTED && latestStatus != GiftStatus.GOOGLE_USED) {
                    // If the server did not grant, the response picks the status. "device_used"
                    // becomes DEVICE_USED, which the next fetchAccount keeps through previous, and
                    // anything unknown becomes RETRY.
                    val newStatus = when (response.optString("gift_status")) {
                        "device_used" -> GiftStatus.DEVICE_USED
                        "google_used" -> GiftStatus.GOOGLE_USED
                        else -> GiftStatus.RETRY
                    }
                    stateFlow.update { it.copy(account = latest.copy(giftStatus = newStatus)) }
                    return false
                }
                return latestStatus == GiftStatus.GRANTED
            }
            return false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only the same linked account that has not claimed yet is marked RETRY, so an
            // activating call may try again. Rethrowing lets refreshWithErrors show the error.
            stateFlow.update { current ->
                val latest = current.account
                if (latest?.id == account.id && latest.googleLinked && !latest.trialClaimed) {
                    current.copy(account = latest.copy(giftStatus = GiftStatus.RETRY))
                } else {
                    current
                }
            }
            throw e
        }
    }

    fun invalidate() {
        // Any refreshAccount that is queued or starting compares against the new count and skips
        // its load; a pending sync is dropped with it.
        requestCounter.incrementAndGet()
        stateFlow.update { it.copy(pendingSync = null, pendingSyncSince = 0L) }
    }

    /** MainActivity's reset: in-flight results are dropped, and the shown error and Google sign-in flag cleared. */
    fun reset() {
        invalidate()
        stateFlow.update { it.copy(error = null, googleSignInUnavailable = false) }
    }

    private suspend fun fetchAccount(force: Boolean) {
        // A clock that moved backward gives a negative age, which falls outside the range and
        // forces a reload. Fetched at 1000 and read at 20000 gives 19000, so the cache is reused.
        val sinceFetch = backend.currentTime() - configFetchedAt
        // The cached config is reused for up to 30 seconds unless a reload is forced.
        val config = cachedConfig
            ?.takeIf { !force && sinceFetch in 0L until 30_000L }
            ?: JSONObject(backend.request("/v1/beta/commerce/config"))
        val enabled = config.getBoolean("enabled")
        // The config must state the same limits the order checks below hard-code: 10 to 100 gb at
        // 1000 kopeks each. Any mismatch throws and fails the whole load.
        require(
            config.getInt("minimum_gb") == 10 &&
                config.getInt("maximum_gb") == 100 &&
                config.getLong("kopeks_per_gb") == 1000L,
        )
        val checkoutEnabled = config.getBoolean("checkout_enabled")
        val googleEnabled = config.getBoolean("google_enabled")
        val termsVersion = config.getString("terms_version")
        val credentialsEnabled = config.getBoolean("credentials_enabled")
        val trialBytes = config.getLong("trial_bytes")
        require(trialBytes > 0L)
        var account = Account(
            enabled = enabled,
            checkoutEnabled = checkoutEnabled,
            googleEnabled = googleEnabled,
            termsVersion = termsVersion,
            credentialsEnabled = credentialsEnabled,
            trialBytes = trialBytes,
        )
        // The identity check means only a freshly fetched config restarts the 30-second window, so
        // reusing the cache keeps the original fetch time.
        if (config !== cachedConfig) {
            cachedConfig = config
            configFetchedAt = backend.currentTime()
        }
        // When commerce is disabled, the account holds only the config values and the account
        // endpoint is never called.
        if (enabled) {
            val body = JSONObject(
                api.request(
                    "/v1/beta/commerce/me",
                    null,
                ),
            )
            val rawAccount = body.getJSONObject("account")
            val rawOrders = body.getJSONArray("orders")
            val rawEvents = body.optJSONArray("traffic_events")
            require(rawEvents == null || rawEvents.length() <= 100)
            // The earlier account counts only when id and email both match, so a carried-over gift
            // status never passes to another account.
            val previous = stateFlow.value.account.takeIf {
                it?.id == rawAccount.getString("id") &&
                    it.email == rawAccount.optString("email")
            }
            // Order matters. With gift_bytes 0, trial_claimed false, google_linked true and a
            // previous status of DEVICE_USED, the result is DEVICE_USED; any positive gift_bytes
            // gives GRANTED whatever else holds.
            val giftStatus = when {
                rawAccount.optLong("gift_bytes") > 0L -> GiftStatus.GRANTED
                rawAccount.getBoolean("trial_claimed") -> GiftStatus.GOOGLE_USED
                !rawAccount.getBoolean("google_linked") -> GiftStatus.LINK_GOOGLE
                previous?.giftStatus == GiftStatus.DEVICE_USED -> GiftStatus.DEVICE_USED
                previous?.giftStatus == GiftStatus.RETRY -> GiftStatus.RETRY
                else -> GiftStatus.READY
            }
            val id = rawAccount.getString("id")
            val email = rawAccount.optString("email")
            val registered = rawAccount.getBoolean("registered")
            val login = rawAccount.getString("login")
            val googleLinked = rawAccount.getBoolean("google_linked")
            val displayName = rawAccount.getString("display_name")
            val trialClaimed = rawAccount.getBoolean("trial_claimed")
            val remainingBytes = rawAccount.getLong("remaining_bytes")
            val usedBytes = rawAccount.getLong("used_bytes")
            val orders = (0 until rawOrders.length()).map { index ->
                val raw = rawOrders.getJSONObject(index)
                val orderId = raw.getString("id")
                // The "gb" field is kept here as requestedBytes and must lie in 10..100, so
                // converting it to Int cannot overflow.
                val requestedBytes = raw.requireLong("gb")
                require(requestedBytes in 10L..100L)
                val requestedGigabytes = requestedBytes.toInt()
                val amountKopeks = raw.requireLong("amount_kopeks")
                val refundedKopeks = raw.requireLong("refunded_kopeks")
                val status = raw.getString("status")
                val creationState = raw.getString("creation_state")
                require(
                    Pattern.compile(
                        "[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}",
                    ).matcher(orderId).matches(),
                )
                // An order of 25 gb allows 1..25000 kopeks, and refunds may not exceed the amount
                // paid.
                require(
                    amountKopeks in 1L..requestedGigabytes * 1000L &&
                        refundedKopeks in 0L..amountKopeks,
                )
                require(
                    status in setOf("pending", "paid", "canceled") &&
                        creationState in setOf("new", "creating", "ready", "review"),
                )
                val checkoutUrl = raw.optString("checkout_url")
                // A blank URL is allowed. Otherwise it must be https on one fixed host, with no
                // user info, no explicit port and no fragment.
                if (!checkoutUrl.isBlank()) {
                    val uri = URI(checkoutUrl)
                    require(
                        uri.scheme == "https" &&
                            uri.host == "pay.platega.io" &&
                            uri.rawUserInfo == null &&
                            uri.port == -1 &&
                            uri.rawFragment == null,
                    )
                }
                // A missing or JSON-null created_at gives null, while a malformed one throws from
                // Instant.parse.
                val createdAt = if (raw.has("created_at") && !raw.isNull("created_at")) {
                    Instant.parse(raw.getString("created_at")).toEpochMilli()
                } else {
                    null
                }
                // A null retry_order_id becomes empty; any other value must be accepted by
                // normalizeId.
                val retryId = if (raw.isNull("retry_order_id")) "" else raw.optString("retry_order_id")
                require(retryId.isEmpty() || normalizeId(retryId) != null)
                CheckoutOrder(
                    id = orderId,
                    requestedGigabytes = requestedGigabytes,
                    amountKopeks = amountKopeks,
                    status = status,
                    creationState = creationState,
                    checkoutUrl = checkoutUrl,
                    refundedKopeks = refundedKopeks,
                    createdAt = createdAt,
                    retryOrderId = retryId,
                )
            }
            val trafficEvents = if (rawEvents != null) {
                (0 until rawEvents.length()).map { index ->
                    val raw = rawEvents.getJSONObject(index)
                    val eventId = raw.getString("id")
                    val kind = raw.getString("kind")
                    // The delta must be a JSON number. longValueExact rejects fractions and values
                    // outside Long, so 1.5 raises ArithmeticException, which is rethrown as
                    // IllegalArgumentException.
                    val rawDelta = raw.get("delta_bytes")
                    require(rawDelta is Number)
                    val delta = try {
                        BigDecimal(rawDelta.toString()).longValueExact()
                    } catch (e: ArithmeticException) {
                        throw IllegalArgumentException("Expected integer traffic", e)
                    }
                    require(Pattern.compile("[0-9a-f]{64}").matcher(eventId).matches())
                    require(kind in setOf("trial", "adjustment", "referral", "referral_reversal"))
                    require(delta != 0L && delta in -9_000_000_000_000_000L..9_000_000_000_000_000L)
                    // Credits must be positive and reversals negative.
                    require((kind != "trial" && kind != "referral") || delta > 0L)
                    require(kind != "referral_reversal" || delta < 0L)
                    TrafficEvent(
                        id = eventId,
                        kind = kind,
                        deltaBytes = delta,
                        createdAt = Instant.parse(raw.getString("created_at")).toEpochMilli(),
                    )
                }
            } else {
                emptyList()
            }
            account = account.copy(
                email = email,
                registered = registered,
                remainingBytes = remainingBytes,
                usedBytes = usedBytes,
                orders = orders,
                id = id,
                login = login,
                googleLinked = googleLinked,
                displayName = displayName,
                trialClaimed = trialClaimed,
                trafficEvents = trafficEvents,
                giftStatus = giftStatus,
            )
            // Negative balances reject the whole load before any state is published.
            require(account.remainingBytes >= 0L && account.usedBytes >= 0L)
        }
        // Signing into a different account clears the device list, its error, the selection and
        // the loaded flag, so the old account's devices are not shown.
        stateFlow.update { current ->
            // Device data only survives while the same account stays signed in.
            val sameAccount = current.account?.id == account.id
            current.copy(
                account = account,
                loading = false,
                error = null,
                revision = current.revision + 1L,
                devices = if (sameAccount) current.devices else null,
                devicesError = if (sameAccount) current.devicesError else null,
                selectedDeviceIndex = if (sameAccount) current.selectedDeviceIndex else null,
                devicesLoaded = current.devicesLoaded && sameAccount,
            )
        }
        // The sync time is recorded only after the state is published, so a failed load leaves it
        // unchanged.
        lastSyncTime = backend.currentTime()
        stateFlow.update { it.copy(lastSyncAtMillis = lastSyncTime) }
        // A pending sync is flushed only for registered accounts. If syncPending throws,
        // pendingSync is kept and the error appears through refreshWithErrors.
        if (account.registered && stateFlow.value.pendingSync != null) {
            syncWorker.syncPending()
            stateFlow.update { it.copy(pendingSync = null) }
        }
        // The listener runs last, after the state and the pending sync are settled.
        statusListener.onAccountUpdated(account)
    }

    suspend fun syncAccount(waitForLock: Boolean): Boolean {
        // Not forced, so the cached config may be reused, and not activating, so the refreshing
        // flag stays untouched.
        return refreshWithErrors(activating = false, waitForLock = waitForLock) {
            fetchAccount(false)
        }
    }

    suspend fun syncDevices(): Boolean {
        if (!busy.compareAndSet(false, true)) {
            return false
        }
        // The device spinner is set before waiting on the refresh lock, so it also covers the time
        // spent queued.
        stateFlow.update { it.copy(devicesLoading = true) }
        var locked = false
        try {
            refreshMutex.lock()
            locked = true
            // Only a registered account has devices to load; otherwise the call returns false and
            // keeps the current list.
            val accountId = stateFlow.value.account?.takeIf { it.registered }?.id
            if (accountId != null) {
                val devices = withContext(Dispatchers.IO) { syncWorker.refreshDevices(accountId) }
                stateFlow.update { it.copy(devices = devices, devicesError = null, devicesLoaded = true) }
                return true
            }
            return false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            stateFlow.update {
                it.copy(devicesError = ErrorMessage(R.string.devices_refresh_failed, emptyList()))
            }
            return false
        } finally {
            // Unlocks only if the lock was taken, then clears the spinner and busy last so a new
            // sync cannot start early.
            if (locked) refreshMutex.unlock(null)
            stateFlow.update { it.copy(devicesLoading = false) }
            busy.set(false)
        }
    }

    /** A fresh account load for the account flows that run under [perform] (sign-in, deletion, redeem). */
    suspend fun refresh(force: Boolean) = fetchAccount(force)

    /** Runs an account flow (sign-in, deletion) like a refresh: one at a time, its failure shown as the state's error. */
    suspend fun perform(block: suspend () -> Unit): Boolean = refreshWithErrors(block = block)

    suspend fun redeemGift(
        input: String,
        activation: GiftCodeActivation,
    ): Boolean {
        // An input that normalizeId rejects returns false without touching any lock or state.
        val code = normalizeId(input) ?: return false
        var redeemed = false
        val succeeded = refreshWithErrors(
            activating = false,
            waitForLock = true,
        ) {
            redeemed = activation.activate(code)
        }
        // Both must hold: the block finished without an error shown, and activate reported the
        // code as redeemed.
        return succeeded && redeemed
    }

    companion object {
        @Volatile
        @JvmField
        var instance: CommerceManager? = null

        /** The singleton, built on first use by the factory (DebugTag.getCommerceManager). */
        fun get(context: Context): CommerceManager = BetaSessionManager.factory.getCommerceManager(context)
    }
}
