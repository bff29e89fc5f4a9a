package unnamed;

import android.view.View;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

// Shape only: the rest of this class comes with its own job.
/** findSavedStateOwner is a facade of ViewTreeSavedStateRegistryOwner.get. */
public final class TreeOwners {
    private TreeOwners() {
    }

    public static SavedStateRegistryOwner findSavedStateOwner(View view) {
        return ViewTreeSavedStateRegistryOwner.get(view);
    }
}
