package unnamed;

/**
 * The commerce client (account, sign-in, gift/trial, redeem, devices) and its singleton.
 */
// Shape only: the rest of this class comes with its own job.
public final class CommerceManager {
    public static volatile CommerceManager instance;

    public CommerceManager(Clock clock, JsonDispatchContinuation api, DeleteStore syncWorker, Preferences storage, StatusListener statusListener) {}
}
