package unnamed;

/**
 * The commerce client's sync worker over the session manager.
 */
// Shape only: the rest of this class comes with its own job.
public final class DeleteStore {
    public DeleteStore(Object delegate, Object extra, int kind) {}
}
