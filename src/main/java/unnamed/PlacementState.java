package unnamed;

import android.content.Context;

// Library part (unidentified library; kind 25): only what TaskRunner touches.
public final class PlacementState {

    public PlacementState(Context context, Placement placement, long timestamp, Config config) {
    }
}
