package unnamed;

// Shape only: the rest of this class comes with its own job.
public abstract class ReleaseInfo {
    public abstract boolean supportsSdk(int sdk);

    /** The APK's size in bytes. */
    public abstract long getSize();

    /** Whether the stream holds exactly this release's APK (its size and hash). */
    public abstract boolean matches(java.io.InputStream stream) throws java.io.IOException;
}
