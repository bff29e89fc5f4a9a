package unnamed;

/**
 * Library copy of WorkManager's WorkGenerationalId: only the constructor called.
 */
public final class sg2 {
    public sg2(int generation, String id) {}
}
