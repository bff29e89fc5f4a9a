package unnamed;

/**
 * The commerce client's account listener: a function reference to a receiver's method
 * (arity, receiver, owner class, name, signature, flags), here NotificationEnvironment::onFreshAccount.
 */
public final class StatusListener {
    private final Object receiver;

    public StatusListener(int arity, Object receiver, Class owner, String name, String signature, int flags, int extra, int kind) {
        this.receiver = receiver;
    }

    /** Hands a freshly loaded account on to the referenced method. */
    public void onAccountUpdated(Account account) {
        ((NotificationEnvironment) receiver).onFreshAccount(account);
    }
}
