package unnamed;

public interface ModifierLocalNode extends ModifierNode {
    /**
     * Searches this node's chain and then its ancestors, nearest first, for a provider holding
     * key; if none has it, the result falls back to key.a.a().
     */
    default Object findLocal(LocalKey key) {
        z21 node = (z21) this;

        if (!node.e.r) {
            Check.a("ModifierLocal accessed from an unattached node");
        }

        if (!node.e.r) {
            Check.b("visitAncestors called on an unattached node");
        }

        z21 local = node.e.i;
        ComposeLayoutNode layoutNode = CoroutineHelper.d0(this);

        while (layoutNode != null) {
            // A whole layout node is skipped unless bit 32 is set in layoutNode.H.f.h.
            if ((layoutNode.H.f.h & 32) != 0) {
                while (local != null) {
                    if ((local.g & 32) != 0) {
                        z21 each = local;
                        NodeStack stack = null;

                        while (each != null) {
                            // A provider answers only if its own provider contains key; otherwise
                            // the search goes on.
                            if (each instanceof ModifierLocalNode c) {
                                if (c.getLocalProvider().r(key)) {
                                   return c.getLocalProvider().y(key);
                                }
                            } else if ((each.g & 32) != 0 && each instanceof t20 d) {
                                int count = 0;
                                z21 child = d.t;

                                while (child != null) {
                                    if ((child.g & 32) != 0) {
                                        count++;
                                        if (count == 1) {
                                            each = child;
                                        } else {
                                            if (stack == null) {
                                                stack = new NodeStack(new z21[16]);
                                            }
                                            if (each != null) {
                                                stack.b(each);
                                                each = null;
                                            }

                                            stack.b(child);
                                        }
                                    }
                                    child = child.j;
                                }

                                if (count == 1) {
                                    continue;
                                }
                            }

                            each = CoroutineHelper.n(stack);
                        }
                    }

                    local = local.i;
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
