package unnamed;

// Shape only: the rest of this class comes with its own job.
/** An app release of the update manifest. */
public abstract class ReleaseInfo {
    public abstract boolean supportsSdk(int sdk);
}
