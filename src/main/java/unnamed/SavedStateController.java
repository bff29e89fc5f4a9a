package unnamed;

import androidx.savedstate.SavedStateRegistry;

/** Facade of androidx.savedstate's SavedStateRegistryController: the activity's registry. */
public final class SavedStateController {
    public final StateRegistry registry;

    public SavedStateController(SavedStateRegistry registry) {
        this.registry = new StateRegistry(registry);
    }
}
