package unnamed;

/**
 * Library copy (connection callbacks): only the members DebugTag implements.
 */
public interface ConnectionPolicy {
    void onConnectionChanged(ConnectionContext connectionContext, boolean isTls);

    boolean shouldRetry(ConnectionContext connectionContext);
}
