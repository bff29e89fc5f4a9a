package unnamed

import java.math.BigDecimal
import java.util.Locale
import org.json.JSONObject

/** No browser can open the Google sign-in page. */
class BrowserUnavailableException : Exception("No browser for Google sign-in")

/** Redeems a normalized gift code; true when the code was accepted. */
interface ActivationOptions {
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
