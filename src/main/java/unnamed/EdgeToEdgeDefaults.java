package unnamed;

import androidx.activity.EdgeToEdge;

/** Facade of androidx.activity's EdgeToEdge defaults: DefaultLightScrim. */
public final class EdgeToEdgeDefaults {
    public static final int defaultScrim = EdgeToEdge.getDefaultLightScrim();

    private EdgeToEdgeDefaults() {
    }
}
