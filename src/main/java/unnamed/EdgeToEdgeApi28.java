package unnamed;

/** androidx.activity's EdgeToEdgeApi28: EdgeToEdge.enable picks it itself for API level 28. */
public class EdgeToEdgeApi28 extends EdgeToEdgeBase {
}
