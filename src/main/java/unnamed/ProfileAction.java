package unnamed;

import com.velvolio.vpn.MainActivity;
import kotlin.Unit;

/**
 * Selects a server of the catalog (an OutboundConfig or its id): it stays selected (saved) and automatic following stops.
 * The rows list only the catalog's servers and a selection changes nothing in the activity, so activity and catalog
 * are not read.
 */
public final class ProfileAction implements Consumer {
    private final MainActivity activity;
    private final BetaProfile catalog;
    private final ValueState selectionState;
    private final SelectionStore selectionStore;
    private final int kind;

    public ProfileAction(MainActivity activity, BetaProfile catalog, ValueState selectionState, SelectionStore selectionStore, int kind) {
        this.activity = activity;
        this.catalog = catalog;
        this.selectionState = selectionState;
        this.selectionStore = selectionStore;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object server) {
        String id = server instanceof OutboundConfig ? ((OutboundConfig) server).id : (String) server;
        SelectionPrefs selection = new SelectionPrefs(false, id);
        selectionStore.save(selection);
        selectionState.setValue(selection);
        return Unit.INSTANCE;
    }
}
