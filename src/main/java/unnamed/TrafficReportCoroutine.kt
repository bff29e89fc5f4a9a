package unnamed

import android.os.Build
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import kotlin.coroutines.coroutineContext

internal class TrafficReportCoroutine(
        private val manager: VpnManagerHolder,
        private val session: ProfileConfig
) {
    suspend fun run() {
        try {
            // The mutex serialises load, compare and save, so concurrent reports cannot overwrite
            // newer counters with older ones.
            manager.mutex.withLock {
                val excluded = synchronized(manager.lock) {
                    manager.excludedAccounts.contains(session.account.accountId)
                }
                if (excluded) return
                val saved = manager.store.loadCounters(
                    manager.backend.baseUrl,
                    session.account.accountId,
                    session.account.installationId
                )
                // Malformed stored JSON counts as no stored counters and gets overwritten.
                val stored = saved?.let {
                    runCatching {
                        TrafficCounters(it.getLong("tx"), it.getLong("rx"), it.getLong("sequence"))
                    }.getOrNull()
                }
                // Older counters than those stored skip both saving and reporting; an equal
                // sequence skips the save but is still reported.
                if (stored != null && stored.sequence > session.counters.sequence) return
                // Only persist counters that are newer than the stored ones
                if (stored == null || session.counters.sequence > stored.sequence) {
                    val counters = session.counters
                    val json = JSONObject()
                        .put("tx", counters.tx)
                        .put("rx", counters.rx)
                        .put("sequence", counters.sequence)
                    manager.store.putString(
                        AccountProvider.counterKey(session.account.accountId, session.account.installationId),
                        manager.backend.baseUrl,
                        json.toString()
                    )
                }
            }
            // Only one report runs at a time; others return at once without waiting. The finally
            // below clears the flag only for the caller that set it.
            if (!manager.reporting.compareAndSet(false, true)) return
            try {
                val credentials = manager.store.readSession(manager.backend.baseUrl) ?: return
                // Skips when the stored session belongs to another user or expires within the next
                // 5 s.
                if (credentials.installationId != session.account.installationId ||
                        credentials.expiresAt <= System.currentTimeMillis() + 5_000) return
                // Equal manufacturer and model collapse to one word; control and format characters
                // are dropped, length is capped at 80, and a blank result becomes "Android".
                val device = listOf(Build.MANUFACTURER, Build.MODEL)
                    .filter { it.isNotBlank() }
                    .distinct()
                    .joinToString(" ")
                    .filter { !(it.isISOControl() || it.category == CharCategory.FORMAT) }
                    .trim()
                    .take(80)
                    .ifBlank { "Android" }
                val payload = JSONObject()
                    .put("account_id", session.account.accountId)
                    .put("device_name", device)
                    .put("connected", session.connected)
                    .put("tx_bytes", session.counters.tx)
                    .put("rx_bytes", session.counters.rx)
                    .put("sequence", session.counters.sequence)
                // A timeout here throws and is swallowed by the outer catch, and the finally still
                // resets the flag.
                withTimeout(5_000) {
                    manager.reportTraffic(credentials, payload)
                }
            } finally {
                manager.reporting.set(false)
            }
        } catch (e: Throwable) {
            // Reporting failures are ignored; the caller's own cancellation is rethrown.
            coroutineContext.ensureActive()
        }
    }
}
