/*
 * Saves a traffic report's counters and then tries to send them. Under the reporter's mutex,
 * reports for excluded accounts are dropped. Counters are saved only when nothing valid is stored
 * or the new sequence is higher. Sending runs outside the mutex and only when no other send is in
 * flight and the stored session matches the installation with more than 5 s left. Failures are
 * swallowed unless the caller was cancelled.
 */
package unnamed

import android.os.Build
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import kotlin.coroutines.coroutineContext

internal class TrafficReportCoroutine(
        private val reporter: TrafficReporter,
        private val report: TrafficReport
) {
    suspend fun run() {
        try {
            reporter.mutex.withLock {
                val excluded = synchronized(reporter.lock) {
                    reporter.excludedAccounts.contains(report.profile.accountId)
                }
                if (excluded) return
                val saved = reporter.store.loadCounters(
                    reporter.backend.baseUrl,
                    report.profile.accountId,
                    report.profile.installationId
                )
                // Stored JSON that cannot be parsed counts as no stored counters, so the new ones
                // overwrite it.
                val stored = saved?.let {
                    runCatching {
                        TrafficCounters(it.getLong("tx"), it.getLong("rx"), it.getLong("sequence"))
                    }.getOrNull()
                }
                // With stored sequence 7, a report at 5 returns without saving or sending. A
                // report at 7 skips the save below but still goes on to send.
                if (stored != null && stored.sequence > report.counters.sequence) return
                // Only persist counters that are newer than the stored ones
                if (stored == null || report.counters.sequence > stored.sequence) {
                    val counters = report.counters
                    val json = JSONObject()
                        .put("tx", counters.tx)
                        .put("rx", counters.rx)
                        .put("sequence", counters.sequence)
                    reporter.store.putString(
                        SessionStore.counterKey(report.profile.accountId, report.profile.installationId),
                        reporter.backend.baseUrl,
                        json.toString()
                    )
                }
            }
            // A report that arrives while another send is in flight is not sent, though its
            // counters may already have been saved.
            if (!reporter.reporting.compareAndSet(false, true)) return
            try {
                val credentials = reporter.store.readSession(reporter.backend.baseUrl) ?: return
                if (credentials.installationId != report.profile.installationId ||
                        credentials.expiresAt <= System.currentTimeMillis() + 5_000) return
                // Joins manufacturer and model, drops duplicates and control or format characters,
                // caps the result at 80 characters, and falls back to "Android".
                val device = listOf(Build.MANUFACTURER, Build.MODEL)
                    .filter { it.isNotBlank() }
                    .distinct()
                    .joinToString(" ")
                    .filter { !(it.isISOControl() || it.category == CharCategory.FORMAT) }
                    .trim()
                    .take(80)
                    .ifBlank { "Android" }
                val payload = JSONObject()
                    .put("account_id", report.profile.accountId)
                    .put("device_name", device)
                    .put("connected", report.connected)
                    .put("tx_bytes", report.counters.tx)
                    .put("rx_bytes", report.counters.rx)
                    .put("sequence", report.counters.sequence)
                // A timeout here leaves the job active, so the outer catch swallows it.
                withTimeout(5_000) {
                    reporter.reportTraffic(credentials, payload)
                }
            } finally {
                // Cleared in finally, so a failed or skipped send does not block later ones.
                reporter.reporting.set(false)
            }
        } catch (e: Throwable) {
            // Reporting failures are ignored; the caller's own cancellation is rethrown.
            coroutineContext.ensureActive()
        }
    }
}
