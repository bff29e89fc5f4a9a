package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Lifecycle;

/**
 * Facade of androidx.activity's ComponentActivity (the super class MainActivity's inlined AppCompatActivity
 * constructor runs on): its saved-state registry, context listeners, result launchers and lifecycle.
 */
public abstract class BaseActivity extends ComponentActivity {
    public final SavedStateController savedStateController = new SavedStateController(getSavedStateRegistry());

    public final void addContextListener(OnContextAvailableListener listener) {
        addOnContextAvailableListener(listener);
    }

    /** registerForActivityResult(contract, callback), with the arguments in the order the callers pass them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final ActivityLauncher registerForResult(ActivityResultCallback callback, ContractHelper contract) {
        return new ActivityLauncher(registerForActivityResult(contract, callback));
    }

    public final Lifecycle getLifecycleRegistry() {
        return getLifecycle();
    }
}
