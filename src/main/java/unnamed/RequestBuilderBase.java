package unnamed;

/** WorkManager's WorkRequest.Builder: the work spec it fills in. */
public abstract class RequestBuilderBase {
    public final WorkSpecData spec = new WorkSpecData();

    // Library part: an unidentified long setter of the builder (the request needs nothing from it).
    public RequestBuilderBase applyLimit(long value) {
        return this;
    }
}
