package unnamed;

import android.os.Bundle;

// Library part (androidx.core bundleOf; kind 23): only what TaskRunner touches.
public final class ComposeUtils {

    public static Bundle bundleOf(KeyValue[] pairs) {
        return new Bundle();
    }
}
