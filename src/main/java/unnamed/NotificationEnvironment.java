package unnamed;

import android.content.Context;

/**
 * The notifications the commerce client raises (onFreshAccount).
 */
// Shape only: the rest of this class comes with its own job.
public final class NotificationEnvironment {
    public NotificationEnvironment(Context context) {}

    public void onFreshAccount(Account account) {}
}
