package unnamed;

/**
 * Library copy (unidentified callbacks): only the members DebugTag implements.
 */
public interface ConnectionPolicy {
    void onConnectionChanged(ConnectionContext connectionContext, boolean isTls);

    boolean shouldRetry(ConnectionContext connectionContext);
}
