package unnamed

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject

/** Keeps the beta installation session (and the last catalog snapshot) in the app's private preferences. */
class SessionStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("beta_session", Context.MODE_PRIVATE)

    /** The stored session for this backend, or null when none is kept or it belongs to another base URL. */
    fun readSession(baseUrl: String): StoredSession? {
        val raw = prefs.getString("session", null) ?: return null
        val json = runCatching { JSONObject(raw) }.getOrNull() ?: return null
        if (json.optString("base_url") != baseUrl) return null
        return StoredSession(baseUrl, json.getString("installation_id"), json.getString("access_token"), json.getLong("expires_at"))
    }

    /** A value kept for one backend (the last verified catalog snapshot): null when none, or kept for another one. */
    fun getString(key: String, baseUrl: String): String? {
        val json = runCatching { JSONObject(prefs.getString(key, null) ?: return null) }.getOrNull() ?: return null
        return if (json.optString("id") == baseUrl) json.optString("value") else null
    }

    fun putString(key: String, baseUrl: String, value: String) {
        check(prefs.edit().putString(key, JSONObject().put("id", baseUrl).put("value", value).toString()).commit())
    }

    /** The traffic counters kept for an account of an installation on this backend (TrafficReportCoroutine), or null. */
    fun loadCounters(baseUrl: String, accountId: String, installationId: String): JSONObject? =
        getString(counterKey(accountId, installationId), baseUrl)?.let { runCatching { JSONObject(it) }.getOrNull() }

    fun writeSession(session: StoredSession) {
        val json = JSONObject().put("base_url", session.baseUrl).put("installation_id", session.installationId)
            .put("access_token", session.accessToken).put("expires_at", session.expiresAt)
        check(prefs.edit().putString("session", json.toString()).commit())
    }

    companion object {
        /** The key the traffic counters of an account and installation are kept under. */
        @JvmStatic
        fun counterKey(accountId: String, installationId: String): String = "counters:$installationId:$accountId"
    }
}
