package unnamed;

import androidx.compose.runtime.CompositionContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class StateUpdater extends Lambda implements Function2<Object, Object, Object> {

    public final int mode;

    public final SubcomposeLayoutState owner;

    public StateUpdater(SubcomposeLayoutState owner, int mode) {
        super(2);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object layoutNode, Object value) {
        Unit unit = Unit.INSTANCE;
        // Mode picks the action: 0 sets the owner state's composition context, 1 sets the node's
        // measure policy, and any other value attaches the state.
        switch (mode) {
            case 0 -> {
                ComposeLayoutNode node = (ComposeLayoutNode) layoutNode;
                CompositionContext context = (CompositionContext) value;
                owner.getState().compositionContext = context;
                return unit;
            }
            case 1 -> {
                ComposeLayoutNode node = (ComposeLayoutNode) layoutNode;
                Function2<?, ?, ?> block = (Function2<?, ?, ?>) value;
                LayoutNodeSubcompositionsState state = owner.getState();
                String message = state.NoIntrinsicsMessage;
                node.setMeasurePolicy(new NodeUpdate(state, block, message));
                return unit;
            }
            default -> {
                ComposeLayoutNode node = (ComposeLayoutNode) layoutNode;
                SubcomposeLayoutState holder = (SubcomposeLayoutState) value;
                ItemComparison policy = owner.slotReusePolicy;

                LayoutNodeSubcompositionsState state = node.subcompositionsState;
                // Reuses the node's existing state, so repeated attaches keep one
                // LayoutNodeSubcompositionsState per node; one is created only when absent.
                if (state == null) {
                    state = new LayoutNodeSubcompositionsState(node, policy);
                    node.subcompositionsState = state;
                }
                owner._state = state;

                owner.getState().makeSureStateIsConsistent();
                LayoutNodeSubcompositionsState state2 = owner.getState();

                // Only a changed policy triggers markActiveNodesAsReused(false) and
                // requestRemeasure; an unchanged policy leaves the node as it is.
                if (state2.slotReusePolicy != policy) {
                    state2.slotReusePolicy = policy;
                    state2.markActiveNodesAsReused(false);
                    ComposeLayoutNode.requestRemeasure(state2.root, false, 7);
                }

                return unit;
            }
        }
    }

}
