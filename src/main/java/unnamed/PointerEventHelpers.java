package unnamed;

/**
 * Library copy of Compose's pointer change helpers: changedToDownIgnoreConsumed, changedToUp.
 */
public final class PointerEventHelpers {
    public static boolean changedToDownIgnoreConsumed(PointerInputChange change) {
        return false;
    }

    public static boolean changedToUp(PointerInputChange change) {
        return false;
    }
}
