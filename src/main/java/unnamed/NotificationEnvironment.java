package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The notifications the commerce client raises (onFreshAccount): the low-data warning, with its bookkeeping kept in
 * preferences under key.
 */
public final class NotificationEnvironment {
    public static final Object objectLock = new Object();
    /** The low-data threshold (R.string.data_at_most_100_mb) and its name in the warned set. */
    public static final long LOW_DATA_BYTES = 100L * 1024 * 1024;
    public static final String LOW_DATA_THRESHOLD = "100mb";

    public final Context context;
    public final NotificationManager notificationManager;
    public final SharedPreferences preferences;
    public final String key;

    public NotificationEnvironment(Context context) {
        this.context = context;
        this.notificationManager = context.getSystemService(NotificationManager.class);
        this.preferences = context.getSharedPreferences("notifications", Context.MODE_PRIVATE);
        this.key = "data_balance";
    }

    /**
     * Warns once when a commerce account's traffic falls to the threshold or below (not when it is used up); traffic
     * above the threshold, or another account, arms the warning again. A deleted account (null) warns of nothing.
     */
    public void onFreshAccount(Account account) {
        if (account == null || !account.enabled) {
            return;
        }
        DataBalanceNotifier notifier = new DataBalanceNotifier(this);
        BalanceState state = notifier.loadState();
        Set<String> warned = new LinkedHashSet<>(account.id.equals(state.owner) ? state.warned : Set.of());
        if (account.remainingBytes > LOW_DATA_BYTES) {
            if (warned.remove(LOW_DATA_THRESHOLD) || !account.id.equals(state.owner)) {
                notifier.saveState(new BalanceState(account.id, warned));
            }
            return;
        }
        if (account.remainingBytes > 0L && !warned.contains(LOW_DATA_THRESHOLD) && notifier.canNotify() && notifier.showLowBalanceNotification(account.id)) {
            warned.add(LOW_DATA_THRESHOLD);
            notifier.saveState(new BalanceState(account.id, warned));
        }
    }
}
