package unnamed;

import android.content.Intent;
import com.velvolio.vpn.MainActivity;
import com.velvolio.vpn.MediaVpnService;
import kotlin.Unit;

/**
 * MainActivity's dismiss actions: 0 disconnects or cancels (drops a running check and its probes, stops the VPN service),
 * 1 closes the onboarding dialog, 2 the account dialog, 3 the payment dialog.
 */
public final class DismissAction implements Action {
    private final MainActivity activity;
    private final int kind;

    public DismissAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 0:
                activity.clearSession();
                activity.stopService(new Intent(activity, MediaVpnService.class));
                break;
            case 1:
                activity.showOnboarding.setValue(Boolean.FALSE);
                break;
            case 2:
                activity.setAccountDialog(null);
                break;
            default:
                activity.setPaymentDialog(null);
        }
        return Unit.INSTANCE;
    }
}
