/*
 * Fetches a sign-in challenge and publishes its URL and expiry into the repository's state flow,
 * as a one-argument suspend lambda. The first run posts a small JSON payload through
 * repository.api and parks at label 1 if the request suspends. The response body is then parsed as
 * JSON, and its url must pass every URI check. State is written only while requestCounter still
 * equals expectedId.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.net.URI
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import org.json.JSONObject

internal class ChallengeFetch(val repository: CommerceManager,
                              val expectedId: Long,
                              completion: Continuation<Any?>?) : SuspendLambda(1, completion), Function1<Continuation<Any?>?, Any?> {
    /**
     * 0 before the request and 1 while waiting for it; any other value throws.
     */
    var label: Int = 0

    override fun invoke(completion: Continuation<Any?>?): Any? {
        return ChallengeFetch(repository, expectedId, completion).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?>? = ChallengeFetch(repository, expectedId, completion)

    override fun invokeSuspend(result: Any?): Any? {
        val body: Any?
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwOnFailure(result)
            // The resumed value is the request's response body.
            body = result
        } else {
            ResultChecks.throwOnFailure(result)
            val client = repository.api
            val payload = JSONObject().put("device", "tv")
            label = 1
            body = client.request("/v1/beta/commerce/google/challenge", payload, this)
            if (body === COROUTINE_SUSPENDED) {
                return body
            }
        }
        // The body must be a JSON string; JSONObject, getString and getInt throw if it is
        // malformed or the keys are missing.
        val json = JSONObject(body as String)
        val url = json.getString("url")
        val uri = URI(url)
        // Only accept a plain https sign-in page on the expected host.
        if (uri.scheme == "https" && uri.host == "account.example"
            && uri.path == "/sign-in.html" && uri.rawUserInfo == null && uri.port == -1) {
            // On a mismatch the state is left untouched, yet the call still returns Unit.
            if (repository.requestCounter.get() == expectedId) {
                val flow = repository.stateFlow
                // Compare-and-set retry: if another writer changes the value between the read and
                // the set, the loop rereads it and recomputes. For example, expires_in 300 at time
                // T stores T + 300000.
                while (true) {
                    val value = flow.value
                    val currentTimeMillis = System.currentTimeMillis()
                    if (flow.compareAndSet(value, value.copy(
                        signInUrl = url,
                        signInUrlExpiresAt = json.getInt("expires_in") * 1000L + currentTimeMillis
                    ))) {
                        break
                    }
                }
            }
            return Unit
        }
        // Reached when the URL fails any check; the lambda's value is then null rather than Unit.
        Logger.failRequirement("Failed requirement.")
        return null
    }
}
