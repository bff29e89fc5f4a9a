package unnamed;

import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

// Shape only: the rest of this class comes with its own job.
/** The main screen; findLifecycleOwner is a facade of ViewTreeLifecycleOwner.get. */
public final class MainUi {
    private MainUi() {
    }

    public static LifecycleOwner findLifecycleOwner(View view) {
        return ViewTreeLifecycleOwner.get(view);
    }
}
