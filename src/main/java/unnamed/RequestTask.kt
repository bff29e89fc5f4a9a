package unnamed

import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellableContinuation
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * One backend request on BetaBackend.executor: GET, or POST of the JSON body, with the bearer token when one is given.
 * Resumes the caller with the response text, an ApiException for an error answer, or the IOException of the transport.
 * The reference holds a handle that cancels the call.
 */
class RequestTask(
    val continuation: CancellableContinuation<Any?>,
    val backend: BetaBackend?,
    val path: String,
    val token: String?,
    val body: JSONObject?,
    val reference: AtomicReference<Any?>,
    val isMSession: Boolean,
    val isTvManifest: Boolean,
    val scope: Any?
) : Runnable {
    override fun run() {
        val api = backend ?: return continuation.resumeWithException(IOException("No backend client"))
        val request = Request.Builder().url(api.baseUrl + path)
        if (token != null) request.header("Authorization", "Bearer $token")
        if (body != null) request.post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        try {
            val call = api.client.newCall(request.build())
            reference.set(Disposable { call.cancel() })
            if (!continuation.isActive) call.cancel()
            call.execute().use { response ->
                val text = response.body?.string() ?: ""
                if (response.isSuccessful) {
                    continuation.resume(text)
                } else {
                    // Error answers carry {"error": code, "retryable": bool} and may name a Retry-After in seconds.
                    val error = runCatching { JSONObject(text) }.getOrNull()
                    val retryAfter = response.header("Retry-After")?.toIntOrNull() ?: 0
                    continuation.resumeWithException(
                        ApiException(response.code, retryAfter, error?.optString("error") ?: "", error?.optBoolean("retryable") ?: false)
                    )
                }
            }
        } catch (e: Exception) {
            continuation.resumeWithException(e)
        }
    }
}
