package unnamed;

/**
 * Library copy (unidentified): only the member DebugTag calls.
 */
public interface SpacingProvider {
    long spacingFor(int index);
}
