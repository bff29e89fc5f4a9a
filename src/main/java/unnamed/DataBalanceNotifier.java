/*
 * Posts the low-data-balance notification and keeps per-key notification state in
 * SharedPreferences. canNotify checks the tunnel status reason, the runtime permission and the
 * app-level switch, then creates the data-balance channel and reads its importance back.
 * showLowBalanceNotification builds and posts the notification under a shared static lock.
 * loadState and saveState read and write an owner string and a set of warned entries under keys
 * prefixed with environment.key. Both notification methods return false without posting while the
 * current status reason is the empty-balance reason.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.velvolio.vpn.MainActivity;
import com.velvolio.vpn.tv.R;

import java.util.Objects;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;

public final class DataBalanceNotifier {
    public final NotificationEnvironment environment;

    public DataBalanceNotifier(NotificationEnvironment environment) {
        this.environment = environment;
    }

    public boolean canNotify() {
        NotificationEnvironment env = this.environment;
        Context context = env.context;
        NotificationManager manager = env.notificationManager;
        // On API 33+ notifications need the runtime permission.
        if (Equality.areEqual(AccessMessages.reasonFor((ConnectionInfo) TunnelStatusStore.status.getValue()), "balance_empty")
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED)
                || !manager.areNotificationsEnabled()) {
            // False when the status reason is the empty-balance reason, when the API 33+
            // permission is missing, or when the app's notifications are switched off.
            return false;
        }
        TextResolver strings = new TextResolver(Objects.requireNonNull(context));
        // The channel is created on every check; creating one that already exists only updates its
        // name and description, leaving its importance as the user set it.
        NotificationChannel channel = new NotificationChannel("steenet-data-balance",
                strings.getString(R.string.data_notifications), NotificationManager.IMPORTANCE_DEFAULT);
        // Private visibility hides the content on a secure lock screen, where the public version
        // is shown instead.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        manager.createNotificationChannel(channel);
        // The user may have switched the channel off after it was created
        NotificationChannel notificationChannel = manager.getNotificationChannel("steenet-data-balance");
        // A missing channel counts as allowed; only IMPORTANCE_NONE blocks posting.
        return !(notificationChannel != null && notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE);
    }

    public boolean showLowBalanceNotification(String account) {
        boolean posted;
        NotificationEnvironment env = this.environment;
        // The whole check-and-post runs under the static NotificationEnvironment.objectLock, so
        // concurrent callers post one at a time.
        synchronized (NotificationEnvironment.objectLock) {
            posted = true;
            if (Equality.areEqual(AccessMessages.reasonFor((ConnectionInfo) TunnelStatusStore.status.getValue()), "balance_empty")) {
                posted = false;
            } else {
                try {
                    TextResolver strings = new TextResolver(Objects.requireNonNull(env.context));
                    // The account string is concatenated onto the deep-link query. CLEAR_TOP with
                    // SINGLE_TOP delivers the intent to an existing MainActivity at the top
                    // instead of stacking a new one.
                    Intent intent = new Intent(env.context, MainActivity.class)
                            .setData(Uri.parse("steenet://account?topup=1&website=1&account=".concat(account)))
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Request code 43 matches the notification id. FLAG_UPDATE_CURRENT replaces
                    // the extras of an existing PendingIntent with that code, so the link always
                    // carries the latest account.
                    PendingIntent pendingIntent = PendingIntent.getActivity(env.context, 43, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // The public version shows only the icon and app name, since the full
                    // notification is marked private.
                    Notification.Builder publicVersion = new Notification.Builder(env.context, "steenet-data-balance")
                            .setSmallIcon(R.drawable.steenet_symbol_blue)
                            .setContentTitle(strings.getString(R.string.app_name));
                    // The content tap and the top-up action share one PendingIntent. Auto-cancel
                    // removes the notification when tapped, and setOnlyAlertOnce keeps a repost
                    // under id 43 from alerting again.
                    Notification.Builder builder = new Notification.Builder(env.context, "steenet-data-balance")
                            .setSmallIcon(R.drawable.steenet_symbol_blue)
                            .setContentTitle(strings.getString(R.string.data_running_low))
                            .setContentText(strings.getString(R.string.data_at_most_100_mb))
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setOnlyAlertOnce(true)
                            .setVisibility(Notification.VISIBILITY_PRIVATE)
                            .setPublicVersion(publicVersion.build())
                            .setCategory("status")
                            .addAction(
                                    new Notification.Action.Builder(null, strings.getString(R.string.top_up_data), pendingIntent).build()
                            );
                    // The TV extender gets the same content intent and is applied last, just
                    // before the notification is built and posted under id 43, replacing any
                    // earlier one.
                    TvExtenderFactory.checkAvailable();
                    Notification.Builder extended = builder.extend(TvExtenderFactory.create().setContentIntent(pendingIntent));
                    env.notificationManager.notify(43, extended.build());
                } catch (SecurityException ignored) {
                    posted = false;
                }
            }
        }
        return posted;
    }

    public BalanceState loadState() {
        NotificationEnvironment env = this.environment;
        // Missing keys give a null owner and an empty warned set; toSet copies the set, so the
        // returned state does not hold the instance SharedPreferences returned.
        String owner = env.preferences.getString(env.key + ".owner", null);
        Set warned = env.preferences.getStringSet(env.key + ".warned", EmptySet.INSTANCE);
        return new BalanceState(
                owner,
                CollectionsKt.toSet((Iterable) (warned != null ? warned : EmptySet.INSTANCE))
        );
    }

    public boolean saveState(BalanceState state) {
        NotificationEnvironment env = this.environment;
        // Both keys go in one edit so they are written together; commit writes synchronously and
        // returns whether the write succeeded.
        return env.preferences.edit()
                .putString(env.key + ".owner", state.owner)
                .putStringSet(env.key + ".warned", state.warned)
                .commit();
    }
}
