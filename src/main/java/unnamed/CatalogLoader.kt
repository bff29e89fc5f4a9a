/*
 * Loads a catalog for the owner and publishes it through owner.stateFlow. On the owner's first run
 * it restores a stored JSON snapshot as a LOADING state. It then fetches fresh catalog and profile
 * data over at most two passes, enrolling a new session when needed. It checks the result, saves
 * it as the new snapshot and publishes it as READY.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import org.json.JSONObject

class CatalogLoader(val owner: BetaSessionManager, val forceRefresh: Boolean) {
    suspend fun run(): BetaProfile {
        var token: StoredSession? = owner.sessionStore.readSession(owner.backend.baseUrl)
        // The flag is set before the restore, so the restore is tried only once per owner, even if
        // it fails.
        if (!owner.initialized) {
            owner.initialized = true
            if (token != null) {
                // 先以本機快照還原上次的設定
                val store = owner.sessionStore
                val id = owner.backend.baseUrl
                // Any error while reading or parsing gives null, and the restore is then skipped
                // without error.
                val snapshot: Pair<String, String>? = try {
                    val raw = store.getString("snapshot", id)
                    if (raw == null) {
                        null
                    } else {
                        val obj = JSONObject(raw)
                        Pair(obj.getString("catalog"), obj.getString("profiles"))
                    }
                } catch (e: Throwable) {
                    null
                }
                if (snapshot != null) {
                    val catalogJson = snapshot.first
                    val profilesJson = snapshot.second
                    val restored: BetaProfile? = try {
                        val backend = owner.backend
                        RouteCatalogParser.parseCatalog(backend.baseUrl, token.installationId, token.accessToken, catalogJson, profilesJson, backend.currentTime())
                    } catch (e: Throwable) {
                        null
                    }
                    if (restored != null) {
                        // The restored profile is published as LOADING only; connectionValid is
                        // not changed here.
                        owner.stateFlow.value = ServiceSnapshot(ConnectionState.LOADING, restored)
                    }
                }
            }
        }
        val stateFlow = owner.stateFlow
        // Keeps the current profile, restored or earlier, while the state is marked LOADING.
        stateFlow.value = ServiceSnapshot(ConnectionState.LOADING, stateFlow.value.profile)
        var refresh = forceRefresh
        var rejectedToken: String? = null
        var attempts = 0
        while (attempts < 2) {
            // session 剩餘有效時間不足兩分鐘時重新取得
            if (refresh || token == null || token.expiresAt <= owner.backend.currentTime() + 120000L) {
                // After a handled 401 or update error, refresh is true and rejectedToken holds the
                // refused access token. Clearing refresh means later passes enroll again only for
                // a null or expiring token.
                token = withContext(Dispatchers.IO) { enroll(owner, refresh, rejectedToken)(this) }
                refresh = false
            }
            val session = token!!
            try {
                val pair = BetaSessionManager.fetchCatalog(owner, session)
                val catalogJson = pair.first
                val profilesJson = pair.second
                val revision = JSONObject(catalogJson).optString("revision")
                // 兩份資料版本不一致時，第一次嘗試直接重新載入
                if (revision != JSONObject(profilesJson).optString("revision") && attempts == 0) {
                    // The continue skips the increment at the loop's end, so attempts becomes 1
                    // and the session is reused. On that pass a mismatch is not checked, and the
                    // data is parsed anyway.
                    attempts++
                    continue
                }
                val backend = owner.backend
                val catalog = RouteCatalogParser.parseCatalog(backend.baseUrl, session.installationId, session.accessToken, catalogJson, profilesJson, backend.currentTime())
                // A failed require throws IllegalArgumentException. The ApiException handler does
                // not catch it, so it leaves run.
                require(owner.backend.overrideId.isEmpty())
                require(catalog.generatedAt <= session.expiresAt)
                val previous = owner.stateFlow.value.profile
                // 不接受同一來源的較舊版本
                require(
                    previous == null ||
                        !(previous.baseUrl == catalog.baseUrl && previous.installationId == catalog.installationId && catalog.generatedAt < previous.generatedAt)
                )
                // A cancelled run stops before saving the snapshot and again before publishing
                // READY.
                coroutineContext.ensureActive()
                val store = owner.sessionStore
                val snapshotJson = JSONObject().put("catalog", catalog.rawRoutes).put("profiles", catalog.rawProfiles).toString()
                // The snapshot is keyed by catalog.baseUrl, and the restore reads it back under
                // backend.baseUrl.
                store.putString("snapshot", catalog.baseUrl, snapshotJson)
                coroutineContext.ensureActive()
                owner.connectionValid = true
                owner.stateFlow.value = ServiceSnapshot(ConnectionState.READY, catalog)
                return catalog
            } catch (e: ApiException) {
                // The error is retried only on the first pass and only for status 401 or code
                // client_update_required. For example, a 500 on pass 0 or a 401 on pass 1 is
                // thrown again.
                if (e.status != 401 && e.code != "client_update_required" || attempts != 0) {
                    throw e
                }
                if (e.code == "client_update_required") {
                    owner.clientUpdateRequired = true
                }
                owner.clearSessionIfMatching(session.accessToken)
                // Clearing the token and setting refresh forces enrollment on the next pass. The
                // refused token is passed on only for a 401.
                rejectedToken = if (e.status == 401) session.accessToken else null
                token = null
                refresh = true
            }
            attempts++
        }
        throw IllegalStateException("No consistent catalog")
    }
}
