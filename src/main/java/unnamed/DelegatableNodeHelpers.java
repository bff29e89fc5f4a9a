/*
 * Static helpers over modifier nodes whose bodies ignore their inputs. The vector-taking helper
 * leaves the stack as it was, and each helper that returns a value returns null, so a caller
 * walking nodes with them gets no node, layout node or owner back.
 */
package unnamed;

import androidx.compose.runtime.collection.MutableVector;

/**
 * Library copy of Compose's node helpers: addLayoutNodeChildren, pop, requireLayoutNode, requireOwner.
 */
public final class DelegatableNodeHelpers {
    public static void addLayoutNodeChildren(MutableVector<ModifierChainNode> stack, ModifierChainNode node) {}

    public static ModifierChainNode pop(MutableVector<ModifierChainNode> stack) {
        return null;
    }

    public static LayoutNodeRef requireLayoutNode(FocusTargetNode node) {
        return null;
    }

    public static Object requireOwner(FocusTargetNode node) {
        return null;
    }
}
