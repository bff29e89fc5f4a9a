/*
 * Two suspend use cases drive a commerce account through a remote API and then reconcile local
 * state. Deletion requires an enabled, registered account, posts a confirmation, maps the reply to
 * a deletion status, invalidates the repository, removes stored data and blanks identifying fields
 * in the shared state before a best-effort sync and refresh. Google sign-in refreshes first and
 * runs the challenge and ID-token exchange only when no registered account exists. Both rethrow
 * cancellation while ignoring other sync and refresh failures.
 */
package unnamed

import java.util.concurrent.CancellationException
import org.json.JSONObject

class SuspendDeleteAccount(private val repository: CommerceManager) {
    suspend fun invoke() {
        val state = repository.stateFlow
        val syncWorker = repository.syncWorker
        val api = repository.api
        val storage = repository.storage
        val statusListener = repository.statusListener
        val current = state.value
        val account = current.account
        check(account != null && account.enabled && account.registered)
        val target = checkNotNull(state.value.account)
        // The id is captured now because the state loop below blanks id, and storage
        // removal still needs it.
        val accountId = target.id
        // On any request or parse failure except cancellation, a sync and forced refresh run first
        // and their own errors are dropped, so the original exception still reaches the caller.
        val jsonResponse = try {
            val body = JSONObject().put("confirm", "DELETE")
            val responseText = api.request("/v1/beta/commerce/account/delete", body)
            JSONObject(responseText)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Resync local state before reporting the failure
            try {
                syncWorker.syncPending()
                repository.refresh(true)
            } catch (c: CancellationException) {
                throw c
            } catch (ignored: Exception) {
            }
            throw e
        }
        // A true "deleted" wins over status; for example {"status":"pending"} without "deleted"
        // gives PENDING, and any other reply throws IllegalStateException after the server call
        // succeeded, leaving local state untouched.
        val deletionStatus = when {
            jsonResponse.optBoolean("deleted") -> DeletionStatus.COMPLETED
            jsonResponse.optString("status") == "pending" -> DeletionStatus.PENDING
            else -> error("Unconfirmed deletion response")
        }
        repository.invalidate()
        try {
            storage.remove(accountId)
        } catch (ignored: Throwable) {}
        statusListener.onAccountUpdated(null)

        // Retries until compareAndSet succeeds, so concurrent changes to other state fields are
        // kept; a null account stays null but deletionStatus is still recorded.
        while (true) {
            val oldValue = state.value
            val oldAccount = oldValue.account
            val newAccount = if (oldAccount != null) {
                oldAccount.copy(
                    email = "",
                    registered = false,
                    id = "",
                    displayName = ""
                )
            } else {
                null
            }
            val newState = oldValue.copy(
                account = newAccount,
                deletionStatus = deletionStatus
            )
            if (state.compareAndSet(oldValue, newState)) break
        }
        try {
            syncWorker.syncPending()
        } catch (e: CancellationException) {
            throw e
        } catch (ignored: Exception) {
            // A failed sync skips the refresh; local state already reflects the deletion.
            return
        }
        try {
            repository.refresh(true)
        } catch (e: CancellationException) {
            throw e
        } catch (ignored: Exception) {
        }
    }
}

class SuspendGoogleSignIn(
    private val repository: CommerceManager,
    private val tokenProvider: GoogleIdTokenProvider
) {
    suspend fun invoke() {
        val api = repository.api
        val state = repository.stateFlow
        // Refreshing before reading the account lets the registration check below see server data.
        repository.invalidate()
        repository.refresh(true)

        val current = state.value.account
        if (current == null || !current.registered) {
            val account = state.value.account
            check(account != null && account.googleEnabled)
            val requestBody = JSONObject().put("device", "mobile")
            val challengeText = api.request("/v1/beta/commerce/google/challenge", requestBody)
            val challengeJson = JSONObject(challengeText)
            val challengeId = challengeJson.getString("challenge_id")
            val nonce = challengeJson.getString("nonce")
            val clientId = challengeJson.getString("client_id")
            // Malformed challenge fields are rejected before reaching the token provider; the
            // nonce must be exactly 43 URL-safe base64 characters.
            require(Regex("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}").matches(challengeId))
            require(Regex("[A-Za-z0-9_-]{43}").matches(nonce))
            require(Regex("[A-Za-z0-9._-]+\\.apps\\.googleusercontent\\.com").matches(clientId))
            val expiresIn = challengeJson.getInt("expires_in")
            require(expiresIn in 1..600)
            val challenge = GoogleChallenge(challengeId, nonce, clientId)

            val idToken = tokenProvider.requestIdToken(challenge)
            // The token must be 64 to 8192 characters long and contain no whitespace.
            require(idToken.length in 64..8192)
            for (ch in idToken) {
                require(!ch.isWhitespace())
            }
            val completeBody = JSONObject().put("challenge_id", challenge.challengeId).put("id_token", idToken)
            // A missing terms version aborts before /complete is called.
            val termsVersion = state.value.account?.termsVersion ?: error("Terms unavailable")
            api.request("/v1/beta/commerce/google/complete", completeBody.put("terms_version", termsVersion))
            repository.refresh(true)
        }

        val account = state.value.account
        // Fails if the refreshed state has no registered account, whether or not the exchange ran.
        check(account != null && account.registered)
        try {
            repository.syncWorker.syncPending()
        } catch (e: CancellationException) {
            throw e
        } catch (ignored: Exception) {
        }
    }
}
