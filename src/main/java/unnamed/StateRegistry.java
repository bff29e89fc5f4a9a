/*
 * Wraps a SavedStateRegistry in a public field, and registerProvider passes each key and provider
 * straight on to registerSavedStateProvider.
 */
package unnamed;

import androidx.savedstate.SavedStateRegistry;

/** Facade of androidx.savedstate's SavedStateRegistry: hands providers on to registerSavedStateProvider. */
public final class StateRegistry {
    public final SavedStateRegistry registry;

    public StateRegistry(SavedStateRegistry registry) {
        this.registry = registry;
    }

    public void registerProvider(String key, SavedStateRegistry.SavedStateProvider provider) {
        // The registry rejects a key that already has a provider, so each key can be registered
        // only once.
        registry.registerSavedStateProvider(key, provider);
    }
}
