package unnamed;

import android.view.View;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

// Shape only: the rest of this class comes with its own job.
/** findViewModelStoreOwner is a facade of ViewTreeViewModelStoreOwner.get. */
public final class OwnerLookup {
    private OwnerLookup() {
    }

    public static ViewModelStoreOwner findViewModelStoreOwner(View view) {
        return ViewTreeViewModelStoreOwner.get(view);
    }
}
