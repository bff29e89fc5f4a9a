package unnamed;

import android.os.Bundle;

// Library part (savedstate; kind 23): only what TaskRunner touches.
public interface BundleProvider {

    void fill(Bundle bundle);
}
