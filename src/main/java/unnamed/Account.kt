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
    // Whether the account has traffic left (with the id, the key of MainActivity's account sync effect).
    @JvmField val premium: Boolean = remainingBytes > 0L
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
