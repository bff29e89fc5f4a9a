package unnamed;

import java.util.List;

/**
 * pendingDismiss is set when a back press starts and cleared by the first end, leave or stop that
 * follows.
 */
public abstract class BackHandlingScreen extends DelegatableNode implements TraversableNode, PointerInputNode, LocalConsumerNode {
    public boolean pendingDismiss;
    public Style style;
    public Host host;

    public BackHandlingScreen(Host host, Style style) {
        this.style = style;
        this.host = host;
    }

    public abstract boolean isBackKey(int keyCode);

    public abstract void openParent(ScreenParent parent);

    @Override
    public final long getPadding() {
        if (this.style != null) {
            // Only a styled node expands its bounds, by 10 and 40 density-scaled units alternating
            // across the four packed sides.
            final Placement placement = Helpers.requireLayoutNode(this).density;
            int marker = BoundsExpansion.MARKER;
            return ThreadPool.pack(placement.toPixels(10.0f), placement.toPixels(40.0f), placement.toPixels(10.0f), placement.toPixels(40.0f));
        }
        return BoundsExpansion.NONE;
    }

    @Override
    public final void onPointer(PointerEventData pointerEvent, Dispatcher pass, long bounds) {
        // Only the Main pass is handled.
        if (pass != Dispatcher.Main) {
            return;
        }
        List changes = pointerEvent.changes;
        int size = changes.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                return;
            }
            // The first change whose pointer type is a back key decides: type 4 starts dismissal,
            // type 5 ends it, and any other type returns without checking later changes.
            if (isBackKey(((LockHandle) changes.get(i)).pointerType)) {
                int type = pointerEvent.type;
                if (type == 4) {
                    this.pendingDismiss = true;
                    dispatchBack();
                    return;
                } else {
                    if (type == 5) {
                        onBackEnd();
                        return;
                    }
                    return;
                }
            }
            i++;
        }
    }

    @Override
    public final void onLeave() {
        onBackEnd();
    }

    public final void onBackEnd() {
        Host payload;
        // The flag makes end handling run once per press; it is cleared even when the node is
        // detached.
        if (this.pendingDismiss) {
            this.pendingDismiss = false;
            if (attached) {
                ConfigHolder ref = new ConfigHolder(0);
                Singletons.traverseAncestors(this, new NodeCollector(ref, 1));
                final BackHandlingScreen module = (BackHandlingScreen) ref.value;
                if (module != null) {
                    module.popToParent();
                    return;
                }
                // With no matching ancestor, openParent receives null.
                payload = null;
                openParent(payload);
            }
        }
    }

    public final void dispatchBack() {
        final BooleanFlag flag = new BooleanFlag(0);
        flag.value = true;
        // The flag starts true, and popToParent runs only if it is still true after the
        // descendants are visited.
        Singletons.traverseDescendants(this, new DescendantChecker(flag));
        if (flag.value) {
            popToParent();
        }
    }

    public final void popToParent() {
        ConfigHolder ref = new ConfigHolder(0);
        Singletons.traverseAncestors(this, new NearestNodeFinder(ref));
        final BackHandlingScreen module = (BackHandlingScreen) ref.value;
        Host byMode;
        // Falls back to this node's host when there is no ancestor screen or its host is null.
        if (module == null || (byMode = module.host) == null) {
            byMode = this.host;
        }
        openParent(byMode);
    }

    @Override
    public final void onStop() {
        onBackEnd();
    }
}
