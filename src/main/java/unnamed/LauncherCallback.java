package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.velvolio.vpn.MainActivity;

/**
 * MainActivity's activity-result callbacks: 0 the VPN consent (granted: start the service; refused: drop the
 * pending connect), 1 the notification permission (either answer continues the connect with the VPN consent),
 * 2 the account screen (refresh the account).
 */
public final class LauncherCallback implements ActivityResultCallback<Object> {
    private final MainActivity activity;
    private final int kind;

    public LauncherCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 0:
                if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
                    activity.startVpnService();
                } else {
                    activity.pendingProfileId = null;
                }
                return;
            case 1:
                Intent consent = VpnService.prepare(activity);
                if (consent != null) {
                    activity.vpnPermissionLauncher.launch(consent);
                } else {
                    activity.startVpnService();
                }
                return;
            default:
                activity.startRefreshJob();
        }
    }
}
