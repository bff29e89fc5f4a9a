package unnamed

/**
 * The commerce client's sync worker over the session manager (DebugTag builds it as kind 2): after an account
 * change it loads the beta session again, so the access the routes get follows the account.
 */
class DeleteStore(private val delegate: BetaSessionManager, private val extra: Any?, private val kind: Int) {

    /** Loads the session and route catalog again, past any cached one. */
    suspend fun syncPending() {
        delegate.refreshSession(true)
    }

    /** Loads the account's device list from the backend (the answer's text). */
    suspend fun refreshDevices(accountId: String): String =
        delegate.sendCommerceRequest("/v1/beta/commerce/devices", null)
}
