package unnamed;

// Shape only: the rest of this class comes with its own job.
/** Reads a release from the update worker's "release" input. */
public final class ReleaseParser {
    private ReleaseParser() {
    }

    public static ReleaseInfo parse(String value) {
        throw new UnsupportedOperationException("ReleaseParser.parse comes with the update job");
    }
}
