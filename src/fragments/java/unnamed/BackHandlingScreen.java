package unnamed;

import androidx.compose.ui.input.pointer.PointerEventPass;

import java.util.List;

/**
 * cursorInBoundsOfNode is set when the pointer enters and cleared by the first exit, cancel or
 * detach that follows.
 */
public abstract class BackHandlingScreen extends ModifierChainNode implements TraversableNode, PointerInputModifierNode, CompositionLocalConsumerModifierNode {
    public boolean cursorInBoundsOfNode;
    public DpTouchBoundsExpansion dpTouchBoundsExpansion;
    public PointerIcon icon;

    public BackHandlingScreen(PointerIcon icon, DpTouchBoundsExpansion dpTouchBoundsExpansion) {
        this.dpTouchBoundsExpansion = dpTouchBoundsExpansion;
        this.icon = icon;
    }

    public abstract boolean isRelevantPointerType(int pointerType);

    public abstract void displayIcon(PointerIcon icon);

    @Override
    public final long getTouchBoundsExpansion() {
        if (this.dpTouchBoundsExpansion != null) {
            // Only a node with a dpTouchBoundsExpansion expands its touch bounds, by 10 and 40
            // density-scaled units alternating across the four packed sides.
            final DensityScope density = DelegatableNodeHelpers.requireLayoutNode(this).density;
            return TouchBoundsExpansion.pack(density.roundToPx(10.0f), density.roundToPx(40.0f), density.roundToPx(10.0f), density.roundToPx(40.0f));
        }
        return TouchBoundsExpansion.None;
    }

    @Override
    public final void onPointerEvent(PointerEvent pointerEvent, PointerEventPass pass, long bounds) {
        // Only the Main pass is handled.
        if (pass != PointerEventPass.Main) {
            return;
        }
        List changes = pointerEvent.changes;
        int size = changes.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                return;
            }
            // The first change of a relevant pointer type decides: event type 4 (Enter) enters,
            // type 5 (Exit) exits, and any other type returns without checking later changes.
            if (isRelevantPointerType(((PointerInputChange) changes.get(i)).type)) {
                int type = pointerEvent.type;
                if (type == 4) {
                    this.cursorInBoundsOfNode = true;
                    displayIconIfDescendantsDoNotHavePriority();
                    return;
                } else {
                    if (type == 5) {
                        onExit();
                        return;
                    }
                    return;
                }
            }
            i++;
        }
    }

    @Override
    public final void onCancelPointerInput() {
        onExit();
    }

    public final void onExit() {
        // The flag makes exit handling run once per entry; it is cleared even when the node is
        // detached.
        if (this.cursorInBoundsOfNode) {
            this.cursorInBoundsOfNode = false;
            if (isAttached) {
                ConfigHolder ref = new ConfigHolder(0);
                Singletons.traverseAncestors(this, new NodeCollector(ref, 1));
                final BackHandlingScreen ancestor = (BackHandlingScreen) ref.value;
                if (ancestor != null) {
                    ancestor.displayIconFromAncestorNodeWithCursorInBoundsOrDefaultIcon();
                    return;
                }
                // With no matching ancestor, displayIcon receives null.
                displayIcon(null);
            }
        }
    }

    public final void displayIconIfDescendantsDoNotHavePriority() {
        final BooleanFlag flag = new BooleanFlag(0);
        flag.value = true;
        // The flag starts true, and the icon is displayed only if it is still true after the
        // descendants are visited.
        Singletons.traverseDescendants(this, new DescendantChecker(flag));
        if (flag.value) {
            displayIconFromAncestorNodeWithCursorInBoundsOrDefaultIcon();
        }
    }

    public final void displayIconFromAncestorNodeWithCursorInBoundsOrDefaultIcon() {
        ConfigHolder ref = new ConfigHolder(0);
        Singletons.traverseAncestors(this, new NearestNodeFinder(ref));
        final BackHandlingScreen ancestor = (BackHandlingScreen) ref.value;
        PointerIcon icon;
        // Falls back to this node's icon when there is no ancestor node or its icon is null.
        if (ancestor == null || (icon = ancestor.icon) == null) {
            icon = this.icon;
        }
        displayIcon(icon);
    }

    @Override
    public final void onDetach() {
        onExit();
    }
}
