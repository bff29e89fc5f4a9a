/*
 * Holds a single SourceState reference, fixed at construction.
 */
package unnamed;

public final class SessionHolder {
    public final SourceState source;

    public SessionHolder(SourceState source) {
        this.source = source;
    }
}
