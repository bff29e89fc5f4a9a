package unnamed;

/**
 * Library copy of Compose's Arrangement.placeCenter: only the signature DebugTag calls.
 */
public final class ArrangementHelper {
    public static void place(int totalSize, int[] sizes, int[] outPositions, boolean reverse) {}
}
