package unnamed;

/** androidx.activity's EdgeToEdgeApi30: EdgeToEdge.enable picks it itself for API level 30. */
public class EdgeToEdgeApi30 extends EdgeToEdgeBase {
}
