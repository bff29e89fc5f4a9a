package unnamed;

import com.velvolio.vpn.MainActivity;
import kotlin.Unit;

/**
 * Smart connection (the card's button, its main button while automatic, the server list's automatic entry): turns
 * automatic selection back on (the screen follows the connected server, which becomes the saved selection) and connects
 * with the automatic profile in automatic mode.
 */
public final class SelectProfileAction implements Action {
    private final MainActivity activity;
    private final SelectionStore selectionStore;
    private final ValueState selectionState;
    private final ValueState tunnelStatus;

    public SelectProfileAction(MainActivity activity, SelectionStore selectionStore, ValueState selectionState, ValueState tunnelStatus) {
        this.activity = activity;
        this.selectionStore = selectionStore;
        this.selectionState = selectionState;
        this.tunnelStatus = tunnelStatus;
    }

    @Override
    public Unit invoke() {
        ConnectionInfo status = (ConnectionInfo) tunnelStatus.getValue();
        String current = ((SelectionPrefs) selectionState.getValue()).selectedProfileId;
        SelectionPrefs selection = new SelectionPrefs(true, RuntimeMarker.isConnected(status) && status.profileId != null ? status.profileId : current);
        selectionStore.save(selection);
        selectionState.setValue(selection);
        MainActivity.connect$default(activity, "automatic", true, true, 0);
        return Unit.INSTANCE;
    }
}
