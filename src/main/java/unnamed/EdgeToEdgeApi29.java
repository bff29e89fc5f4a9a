package unnamed;

/** androidx.activity's EdgeToEdgeApi29: EdgeToEdge.enable picks it itself for API level 29. */
public class EdgeToEdgeApi29 extends EdgeToEdgeBase {
}
