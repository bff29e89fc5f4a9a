package unnamed;

import kotlin.jvm.functions.Function2;

public final class StateUpdater extends ar0 implements Function2<Object, Object, Object> {

    public final int mode;

    public final StateHolder owner;

    public StateUpdater(StateHolder ref, int id) {
        super(2);
        mode = id;
        owner = ref;
    }

    @Override
    public final Object invoke(Object obj, Object upd) {
        cb2 unit = cb2.a;
        var owner = this.owner;
        // Mode picks the action: 0 sets the owner state's context, 1 queues a NodeUpdate on the
        // node, and any other value attaches the state.
        switch (mode) {
            case 0 -> {
                ComposeLayoutNode node = (ComposeLayoutNode) obj;
                bv context = (bv) upd;
                owner.a().f = context;
                return unit;
            }
            case 1 -> {
                ComposeLayoutNode node = (ComposeLayoutNode) obj;
                Function2<?, ?, ?> block = (Function2<?, ?, ?>) upd;
                LayoutNodeState state = owner.a();
                String key = state.t;
                node.f0(new NodeUpdate(state, block, key));
                return unit;
            }
            default -> {
                ComposeLayoutNode node = (ComposeLayoutNode) obj;
                StateHolder holder = (StateHolder) upd;
                ItemComparison policy = owner.a;

                LayoutNodeState state = node.J;
                // Reuses the node's existing state, so repeated attaches keep one LayoutNodeState
                // per node; one is created only when absent.
                if (state == null) {
                    state = new LayoutNodeState(node, policy);
                    node.J = state;
                }
                owner.b = state;

                owner.a().e();
                LayoutNodeState state2 = owner.a();

                // Only a changed policy triggers f(false) and ComposeLayoutNode.Y; an unchanged
                // policy leaves the node as it is.
                if (state2.g != policy) {
                    state2.g = policy;
                    state2.f(false);
                    ComposeLayoutNode.Y(state2.e, false, 7);
                }

                return unit;
            }
        }
    }

}
