package unnamed;

import androidx.collection.MutableScatterMap;

import java.util.Set;

public final class SetCollector extends Operation {

    public static final SetCollector DEFAULT = new SetCollector(0, 1, 1);

    /**
     * Stores a placeholder for the abandoning set under the scope from argument 0 and queues it to
     * be remembered. Does nothing when state.abandoning is null.
     */
    @Override
    public final void execute(OperationArgContainer args, Applier applier, SlotWriter slots, RememberEventDispatcher state,
            OperationErrorContext context) {
        RecomposeScopeImpl scope = (RecomposeScopeImpl) args.get(0);
        Set set = state.abandoning;

        if (set != null) {
            PausedCompositionRemembers holder = new PausedCompositionRemembers(set);
            MutableScatterMap map = state.pausedPlaceholders;

            // The placeholder map is created on first use and kept in state for later calls.
            if (map == null) {
                map = new MutableScatterMap();
                state.pausedPlaceholders = map;
            }

            map.put(scope, holder);
            state.remembering.add(new RememberObserverHolder(holder, null));
        }
    }

    public SetCollector(int intCount, int objectCount, int flags) {
        super(intCount, objectCount, flags);
    }
}
