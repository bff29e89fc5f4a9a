package unnamed

import org.json.JSONObject

class CatalogLoader(val owner: BetaSessionManager, val forceRefresh: Boolean) : SuspendLambdaBase(2),
    Outcome<CoroutineScope, FeatureConfiguration> {
    override suspend fun CoroutineScope.invoke(): Any? {
        var token: SessionToken? = owner.sessionStore.getSession(owner.config.id)
        // Runs only on the first load: the last stored snapshot is verified against the current
        // session and shown while the network load is in progress. Any parse or verify failure
        // just skips this step.
        if (!owner.initialized) {
            owner.initialized = true
            if (token != null) {
                // 先以本機快照還原上次的設定
                val store = owner.sessionStore
                val id = owner.config.id
                val snapshot: ValuePair? = try {
                    val raw = store.getString("snapshot", id)
                    if (raw == null) {
                        null
                    } else {
                        val obj = JSONObject(raw)
                        ValuePair(obj.getString("catalog"), obj.getString("profiles"))
                    }
                } catch (e: Throwable) {
                    null
                }
                if (snapshot != null) {
                    val catalogJson = snapshot.first as String
                    val profilesJson = snapshot.second as String
                    val restored: FeatureConfiguration? = try {
                        val config = owner.config
                        CatalogVerifier.verify(config.id, token.accountId, token.accessToken, catalogJson, profilesJson, config.now())
                    } catch (e: Throwable) {
                        null
                    }
                    if (restored != null) {
                        owner.stateFlow.updateState(null, ProfileConfig(ConnectionState.LOADING, restored, 0L, 12))
                    }
                }
            }
        }
        val stateFlow = owner.stateFlow
        // Marks the state as loading but keeps whatever catalog is already shown.
        stateFlow.updateState(null, ProfileConfig(ConnectionState.LOADING, (stateFlow.value as ProfileConfig).catalog, 0L, 12))
        var refresh = forceRefresh
        var rejectedToken: String? = null
        var attempts = 0
        // Two attempts at most. The second is used after a revision mismatch, a 401, or
        // client_update_required.
        while (attempts < 2) {
            // session 剩餘有效時間不足兩分鐘時重新取得
            if (refresh || token == null || token.expiresAt <= owner.config.now() + 120000L) {
                token = CoroutineUtils.withContext(IoDispatcher.INSTANCE, SessionRefreshTask(owner, refresh, rejectedToken, null)) as SessionToken?
                refresh = false
            }
            val session = token!!
            try {
                val pair = BetaSessionManager.loadSession(owner, session)
                val catalogJson = pair.first as String
                val profilesJson = pair.second as String
                val revision = JSONObject(catalogJson).optString("revision")
                // 兩份資料版本不一致時，第一次嘗試直接重新載入
                if (revision != JSONObject(profilesJson).optString("revision") && attempts == 0) {
                    attempts++
                    continue
                }
                val config = owner.config
                val catalog = CatalogVerifier.verify(config.id, session.accountId, session.accessToken, catalogJson, profilesJson, config.now())
                // These require failures throw IllegalArgumentException, which the ApiException
                // handler does not catch, so they end the load.
                require(owner.config.overrideId.isEmpty())
                require(catalog.issuedAt <= session.expiresAt)
                val previous = (owner.stateFlow.value as ProfileConfig).catalog
                // 不接受同一來源的較舊版本
                require(
                    previous == null ||
                        !(previous.catalogId == catalog.catalogId && previous.accountId == catalog.accountId && catalog.version < previous.version)
                )
                // Checked before writing and again before publishing, so a cancelled load neither
                // stores a snapshot nor sets READY.
                JobUtils.ensureActive(this@CatalogLoader.context)
                val store = owner.sessionStore
                val snapshotJson = JSONObject().put("catalog", catalog.catalogJson).put("profiles", catalog.profilesJson).toString()
                store.putString("snapshot", catalog.catalogId, snapshotJson)
                JobUtils.ensureActive(this@CatalogLoader.context)
                owner.loaded = true
                owner.stateFlow.updateState(null, ProfileConfig(ConnectionState.READY, catalog, 0L, 12))
                return catalog
            } catch (e: ApiException) {
                // Any other error, or any error on the second attempt, is passed on.
                if (e.statusCode != 401 && e.errorCode != "client_update_required" || attempts != 0) {
                    throw e
                }
                if (e.errorCode == "client_update_required") {
                    owner.updateRequired = true
                }
                owner.dropSession(session.accessToken)
                // The rejected token goes to the refresh only for 401.
                rejectedToken = if (e.statusCode == 401) session.accessToken else null
                token = null
                refresh = true
            }
            attempts++
        }
        throw IllegalStateException("No consistent catalog")
    }
}
