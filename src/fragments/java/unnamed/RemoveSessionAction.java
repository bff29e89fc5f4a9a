/*
 * A zero-argument action that, when invoked, removes the provider stored under key from a
 * saved-state registry if registered was true, and returns unit in either case.
 */
package unnamed;

import androidx.savedstate.SavedStateRegistry;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RemoveSessionAction extends Lambda implements Function0<Object> {

    public final SavedStateRegistry registry;
    public final String key;
    public final boolean registered;

    /**
     * registered is fixed at construction and decides whether each invoke removes anything.
     */
    public RemoveSessionAction(boolean registered, SavedStateRegistry registry, String key) {
        super(0);

        this.registered = registered;
        this.registry = registry;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        if (registered) {
            SavedStateRegistryImpl impl = registry.impl;
            // Removal holds the registry's lock; when registered is false nothing is removed and
            // unit is returned.
            synchronized (impl.lock) {
                impl.keyToProviders.remove(key);
            }
        }

        return Unit.INSTANCE;
    }
}
