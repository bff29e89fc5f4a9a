package unnamed;

public interface ModifierLocalNode extends ModifierNode {
    /**
     * Searches this node's chain and then its ancestors, nearest first, for a provider holding
     * key; if none has it, the result falls back to key.a.a().
     */
    default Object findLocal(LocalKey key) {
        ModifierChainNode node = (ModifierChainNode) this;

        if (!node.node.isAttached) {
            Check.a("ModifierLocal accessed from an unattached node");
        }

        if (!node.node.isAttached) {
            Check.b("visitAncestors called on an unattached node");
        }

        ModifierChainNode local = node.node.parent;
        ComposeLayoutNode layoutNode = CoroutineHelper.d0(this);

        while (layoutNode != null) {
            // A whole layout node is skipped unless bit 32 is set in
            // layoutNode.H.f.aggregateChildKindSet.
            if ((layoutNode.H.f.aggregateChildKindSet & 32) != 0) {
                while (local != null) {
                    if ((local.kindSet & 32) != 0) {
                        ModifierChainNode each = local;
                        NodeStack stack = null;

                        while (each != null) {
                            // A provider answers only if its own provider contains key; otherwise
                            // the search goes on.
                            if (each instanceof ModifierLocalNode c) {
                                if (c.getLocalProvider().r(key)) {
                                   return c.getLocalProvider().y(key);
                                }
                            } else if ((each.kindSet & 32) != 0 && each instanceof DelegatingNode d) {
                                int count = 0;
                                ModifierChainNode child = d.delegate;

                                while (child != null) {
                                    if ((child.kindSet & 32) != 0) {
                                        count++;
                                        if (count == 1) {
                                            each = child;
                                        } else {
                                            if (stack == null) {
                                                stack = new NodeStack(new ModifierChainNode[16]);
                                            }
                                            if (each != null) {
                                                stack.b(each);
                                                each = null;
                                            }

                                            stack.b(child);
                                        }
                                    }
                                    child = child.child;
                                }

                                if (count == 1) {
                                    continue;
                                }
                            }

                            each = CoroutineHelper.n(stack);
                        }
                    }

                    local = local.parent;
                }
            }

            // After one layout node's chain, the search continues from the head node of the
            // parent's chain.
            local = null;
            layoutNode = layoutNode.u();

            if (layoutNode != null) {
                NodeHolder parentData = layoutNode.H;
                if (parentData != null) {
                    local = parentData.e;
                }
            }
        }

        return key.a.a();
    }

    default CompositionHelper getLocalProvider() {
        return LocalProviders.Default;
    }
}
