/*
 * Looks up modifier-local values by walking up the modifier node tree. Nodes implementing this
 * interface act as providers through getProvidedValues, which is empty unless overridden.
 * getCurrent requires an attached node and scans the remaining chain of its own layout node. It
 * then moves from each layout node to the next one up, descending into delegating nodes along the
 * way with an explicit stack.
 */
package unnamed;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.internal.InlineClassHelperKt;
import androidx.compose.ui.modifier.EmptyMap;
import androidx.compose.ui.modifier.ModifierLocal;
import androidx.compose.ui.modifier.ModifierLocalMap;

public interface ModifierLocalNode extends ModifierNode {
    /**
     * Searches this node's chain and then its ancestors, nearest first, for a provider holding
     * key; if none has it, the result falls back to the key's default factory.
     */
    default Object getCurrent(ModifierLocal key) {
        ModifierChainNode node = (ModifierChainNode) this;

        // The lookup needs an attached node; an unattached one raises an exception before any
        // traversal begins.
        if (!node.node.isAttached) {
            InlineClassHelperKt.throwIllegalArgumentException("ModifierLocal accessed from an unattached node");
        }

        if (!node.node.isAttached) {
            InlineClassHelperKt.throwIllegalStateException("visitAncestors called on an unattached node");
        }

        // The search begins at node.node.parent rather than at this node.
        ModifierChainNode local = node.node.parent;
        ComposeLayoutNode layoutNode = DelegatableNodeHelpers.requireLayoutNode(this);

        while (layoutNode != null) {
            // A whole layout node is skipped unless bit 32 is set in
            // layoutNode.H.f.aggregateChildKindSet.
            if ((layoutNode.H.f.aggregateChildKindSet & 32) != 0) {
                while (local != null) {
                    if ((local.kindSet & 32) != 0) {
                        ModifierChainNode each = local;
                        MutableVector stack = null;

                        while (each != null) {
                            // A provider answers only if its own provider contains key; otherwise
                            // the search goes on.
                            if (each instanceof ModifierLocalNode provider) {
                                if (provider.getProvidedValues().contains(key)) {
                                   return provider.getProvidedValues().get(key);
                                }
                            } else if ((each.kindSet & 32) != 0 && each instanceof DelegatingNode delegating) {
                                // With exactly one delegate child carrying bit 32, each simply
                                // moves to it. With two or more, the child already held in each
                                // and every later one are pushed onto stack, which starts with
                                // room for 16, and are visited later by popping.
                                int count = 0;
                                ModifierChainNode child = delegating.delegate;

                                while (child != null) {
                                    if ((child.kindSet & 32) != 0) {
                                        count++;
                                        if (count == 1) {
                                            each = child;
                                        } else {
                                            if (stack == null) {
                                                stack = new MutableVector(new ModifierChainNode[16], 0);
                                            }
                                            if (each != null) {
                                                stack.add(each);
                                                each = null;
                                            }

                                            stack.add(child);
                                        }
                                    }
                                    child = child.child;
                                }

                                // Skipping the pop keeps each on the single child just found.
                                if (count == 1) {
                                    continue;
                                }
                            }

                            // The next pending node comes off stack; the inner loop ends once each
                            // is null.
                            each = DelegatableNodeHelpers.pop(stack);
                        }
                    }

                    // Moves to the next node up within the same chain.
                    local = local.parent;
                }
            }

            // After one layout node's chain, the search continues from the head node of the
            // parent's chain.
            local = null;
            // The outer loop ends when u() yields null.
            layoutNode = layoutNode.u();

            if (layoutNode != null) {
                NodeHolder parentData = layoutNode.H;
                if (parentData != null) {
                    local = parentData.e;
                }
            }
        }

        // Reached only when no provider in any inspected chain holds key; the factory is invoked
        // again on every such miss.
        return key.getDefaultFactory().invoke();
    }

    /**
     * Implementations override this to offer values; getCurrent checks contains before calling get
     * on the returned map.
     */
    default ModifierLocalMap getProvidedValues() {
        return EmptyMap.INSTANCE;
    }
}
