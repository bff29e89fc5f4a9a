package unnamed

import java.math.BigDecimal
import java.util.Locale
import org.json.JSONObject

/** No browser can open the Google sign-in page. */
class BrowserUnavailableException : Exception("No browser for Google sign-in")

/** Redeems a normalized gift code; true when the code was accepted. */
interface GiftCodeActivation {
    suspend fun activate(code: String): Boolean
}

/** A code or order id as the backend writes it: a UUID, trimmed and lower-case; null when the input is no UUID. */
fun normalizeId(input: String): String? {
    val id = input.trim().lowercase(Locale.ROOT)
    return if (Regex("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}").matches(id)) id else null
}

/** The field as an exact integer: a JSON number without a fraction that fits a Long, else IllegalArgumentException. */
fun JSONObject.requireLong(name: String): Long {
    val value = get(name)
    require(value is Number)
    return try {
        BigDecimal(value.toString()).longValueExact()
    } catch (e: ArithmeticException) {
        throw IllegalArgumentException("Expected integer $name", e)
    }
}

/** A Google sign-in challenge from the backend: its id, the nonce the ID token must carry, the app's client id. */
data class GoogleChallenge(val challengeId: String, val nonce: String, val clientId: String)

/**
 * Google sign-in on the device: an ID token for the challenge. The provider is the one installed on the device
 * (a service on the class path); with none, Google sign-in is unavailable.
 */
interface GoogleIdTokenProvider {
    @Throws(BrowserUnavailableException::class)
    suspend fun requestIdToken(challenge: GoogleChallenge): String

    companion object {
        fun installed(): GoogleIdTokenProvider = java.util.ServiceLoader.load(GoogleIdTokenProvider::class.java).firstOrNull()
            ?: throw BrowserUnavailableException()
    }
}

/** Redeems a gift code at the backend; a redeemed code's traffic shows in the account loaded after it. */
class GiftCodeRedeemer(private val manager: CommerceManager) : GiftCodeActivation {
    override suspend fun activate(code: String): Boolean {
        val redeemed = JSONObject(manager.api.request("/v1/beta/commerce/redeem", JSONObject().put("code", code))).getBoolean("redeemed")
        if (redeemed) manager.refresh(true)
        return redeemed
    }
}
