package unnamed

import java.time.Instant
import org.json.JSONObject

/**
 * The commerce client's sync worker over the session manager (DebugTag builds it as kind 2): after an account
 * change it loads the beta session again, so the access the routes get follows the account.
 */
class AccountSync(private val sessionManager: BetaSessionManager, private val extra: Any?, private val kind: Int) {

    /** Loads the session and route catalog again, past any cached one. */
    suspend fun syncPending() {
        sessionManager.refreshSession(true)
    }

    /** Loads the account's device list from the backend. */
    suspend fun refreshDevices(accountId: String): List<DeviceInfo> {
        val devices = JSONObject(sessionManager.sendCommerceRequest("/v1/beta/commerce/devices", null)).getJSONArray("devices")
        return (0 until devices.length()).map { index ->
            val raw = devices.getJSONObject(index)
            DeviceInfo(
                name = raw.optString("name"),
                activityIn = if (raw.has("in_bytes")) raw.getLong("in_bytes") else null,
                activityOut = if (raw.has("out_bytes")) raw.getLong("out_bytes") else null,
                lastSeen = if (raw.has("last_seen")) Instant.parse(raw.getString("last_seen")).toEpochMilli() else null,
                addedAt = Instant.parse(raw.getString("added_at")).toEpochMilli(),
                current = raw.getBoolean("current"),
                vpnOn = if (raw.has("vpn_on")) raw.getBoolean("vpn_on") else null,
            )
        }
    }
}
