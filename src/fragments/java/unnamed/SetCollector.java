package unnamed;

import java.util.Set;

public final class SetCollector extends CollectorBase {

    public static final SetCollector DEFAULT = new SetCollector(0, 1, 1);

    /**
     * Stores the set under the scope from argument 0 and queues an Update for it. Does nothing
     * when state.set is null.
     */
    @Override
    public final void process(OperationArgs args, NodeApplier applier, SlotEditor slots, RememberState state,
            OperationContext context) {
        ScopeEntry scope = (ScopeEntry) args.get(0);
        Set set = state.set;

        if (set != null) {
            SetHolder holder = new SetHolder(set);
            IdentityMap map = state.map;

            // The identity map is created on first use and kept in state for later calls.
            if (map == null) {
                long[] emptyLongs = EmptyArrays.LONGS;
                map = new IdentityMap();
                state.map = map;
            }

            map.put(scope, holder);
            state.listeners.add(new Update(holder, null));
        }
    }

    public SetCollector(int intCount, int objectCount, int flags) {
        super(intCount, objectCount, flags);
    }
}
