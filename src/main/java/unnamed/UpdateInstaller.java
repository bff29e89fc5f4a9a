package unnamed;

import java.io.File;

// Shape only: the rest of this class comes with its own job.
/** Downloads, verifies and installs an app release. */
public final class UpdateInstaller {
    private UpdateInstaller() {
    }

    public static void install(ReleaseInfo release, Object description, File file, CapturingLambda onProgress, ContextLambda context, CapturingLambda onWorker) {
        throw new UnsupportedOperationException("UpdateInstaller.install comes with the update job");
    }
}
