package unnamed

/**
 * The commerce account as CommerceManager publishes it: the backend's commerce config (enabled, checkout,
 * Google sign-in, terms, trial size), and, while commerce is enabled, the account from /me with its orders,
 * traffic events and the gift status shown on screen.
 */
data class Account(
    @JvmField val enabled: Boolean,
    @JvmField val checkoutEnabled: Boolean,
    @JvmField val googleEnabled: Boolean,
    @JvmField val termsVersion: String = "",
    @JvmField val credentialsEnabled: Boolean = false,
    @JvmField val trialBytes: Long = 0L,
    @JvmField val id: String = "",
    @JvmField val email: String = "",
    @JvmField val registered: Boolean = false,
    @JvmField val login: String = "",
    @JvmField val googleLinked: Boolean = false,
    @JvmField val displayName: String = "",
    @JvmField val trialClaimed: Boolean = false,
    @JvmField val remainingBytes: Long = 0L,
    @JvmField val usedBytes: Long = 0L,
    @JvmField val orders: List<CheckoutOrder> = emptyList(),
    @JvmField val trafficEvents: List<TrafficEvent> = emptyList(),
    @JvmField val giftStatus: GiftStatus = GiftStatus.READY,
) {
    // MainActivity's names for the same account: connecting needs an account while commerce is enabled,
    // a registered (signed-in) one with traffic left; the account id keys its sync effect.
    @JvmField val accountRequired: Boolean = enabled
    @JvmField val signedIn: Boolean = registered
    @JvmField val remainingQuota: Long = remainingBytes
    @JvmField val accountKey: String = id
    @JvmField val premium: Boolean = remainingBytes > 0L
    // The account flows' names (sign-in, deletion): commerce available, the account id, Google sign-in offered.
    @JvmField val available: Boolean = enabled
    @JvmField val accountId: String = id
    @JvmField val googleSignInEnabled: Boolean = googleEnabled
}

/** A checkout order of the account (/me "orders"): gigabytes bought, price and refunds in kopeks, its state. */
data class CheckoutOrder(
    @JvmField val id: String,
    @JvmField val requestedGigabytes: Int,
    @JvmField val amountKopeks: Long,
    @JvmField val status: String,
    @JvmField val creationState: String,
    @JvmField val checkoutUrl: String,
    @JvmField val refundedKopeks: Long,
    @JvmField val createdAt: Long?,
    @JvmField val retryOrderId: String,
)

/** A traffic credit or debit of the account (/me "traffic_events"): trial, adjustment, referral or its reversal. */
data class TrafficEvent(
    @JvmField val id: String,
    @JvmField val kind: String,
    @JvmField val deltaBytes: Long,
    @JvmField val createdAt: Long,
)

/** Where the account's trial gift stands: claimable, claimable again, granted, used by this Google account or device, or needing a Google link. */
enum class GiftStatus { READY, RETRY, GRANTED, GOOGLE_USED, DEVICE_USED, LINK_GOOGLE }
