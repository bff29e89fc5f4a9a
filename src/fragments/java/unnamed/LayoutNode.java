package unnamed;

import java.util.Map;

/**
 * Tracks which nodes read each layout entity, and marks those nodes dirty when the entities or the
 * placement block change.
 */
public abstract class LayoutNode extends NodeBase implements OwnerScope, SizeArrangement {
    public LayoutCache cache;
    public Callback lastPolicy;
    public LayoutRequest pendingLayout;
    public boolean requestLayout;
    public boolean alignmentPass;
    public boolean shouldUpdateLayerTime;
    public EntityBuffer entityBuffer;
    public LayerMap vectorImageCache;
    public final NodeCallback callback = new NodeCallback(0, this);

    public abstract GraphicsNode getMeasureResult();

    public abstract LayoutNode getParentNode();

    public abstract ComposeLayoutNode getNodeLayer();

    public abstract PlacementResult getPlacementResult();

    public abstract LayoutNode getRootNode();

    public abstract boolean isAttached();

    public abstract void invalidateLayer();

    public abstract int measureChild(AlignmentKey constraints);

    public abstract long getLayoutTime();

    @Override
    public final PlacementResult createLayer(int width, int height, Map alignmentLines, Callback onPlace, Callback onPlacedBlock) {
        // The mask 0xFF000000 catches any value above 24 bits, negatives included. 16777215
        // passes, while 16777216 and -1 do not.
        if ((width & (-16777216)) != 0 || (height & (-16777216)) != 0) {
            Check.require("Size(" + width + " x " + height + ") is out of range. Each dimension must be between 0 and 16777215.");
        }
        return new LayerImpl(width, height, alignmentLines, onPlace, onPlacedBlock, this);
    }

    @Override
    public final int measureSize(AlignmentKey constraints) {
        // Integer.MIN_VALUE means "no value". It is returned both when detached and when the child
        // reports none.
        if (!isAttached()) {
            return Integer.MIN_VALUE;
        }
        int childSize = measureChild(constraints);
        if (childSize == Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        boolean vertical = constraints instanceof VerticalAlignmentKey;
        long position = this.position;
        // The position packs two 32-bit halves. Vertical keys add the high half and others the low
        // half. With position 0x0000000A_00000014, vertical adds 10 and horizontal adds 20.
        return childSize + ((int) (vertical ? position >> 32 : 0xffffffffL & position));
    }

    @Override
    public final void clearInvalidObservations(boolean z) {
        LayoutNode parent = getParentNode();
        ComposeLayoutNode parentNode;
        if (parent != null) {
            parentNode = parent.getNodeLayer();
        } else {
            parentNode = null;
        }
        // When this node shares its parent's layer the flag is always taken. Otherwise it is taken
        // only while that parent layer is laying out or lookahead laying out. With no parent the
        // layer state reads null and the call returns.
        if (DelayHelper.equal(parentNode, getNodeLayer())) {
            this.requestLayout = z;
            return;
        }
        if ((parentNode != null ? parentNode.state.layoutState : null) != LayoutState.LayingOut && (parentNode != null ? parentNode.state.layoutState : null) != LayoutState.LookaheadLayingOut) {
            return;
        }
        this.requestLayout = z;
    }

    @Override
    public boolean shouldSkipUpdates() {
        return false;
    }

    /**
     * Marks every still-reachable node in the set dirty. Weak references that were cleared are
     * skipped.
     */
    public final void resetLayoutFlags(ObjectSet set) {
        Object[] keys = set.keys;
        long[] control = set.control;
        // length is the index of the last control word. A control array shorter than two words
        // means nothing to scan.
        int length = control.length - 2;
        if (length < 0) {
            return;
        }
        int i = 0;
        while (true) {
            long j = control[i];
            // Each control byte below 0x80 marks an occupied slot.
            if ((~j << 7 & j & 0x8080808080808080L) != -9187201950435737472L) {
                // Only the final group scans 7 bytes instead of 8. When i equals length the
                // shifted term is 1, and the early return below then ends the scan.
                int slots = 8 - (~(i - length) >>> 31);
                for (int slot = 0; slot < slots; slot++) {
                    if ((0xffL & j) < 128L) {
                        // Group i, slot s maps to entry i*8+s. For example, group 2, slot 3 is
                        // entry 19.
                        ComposeLayoutNode composeLayoutNode = (ComposeLayoutNode) ((WeakRef) keys[(i << 3) + slot]).get();
                        if (composeLayoutNode != null) {
                            // Lookahead nodes get lookahead dirtiness instead of regular
                            // dirtiness.
                            if (shouldSkipUpdates()) {
                                composeLayoutNode.markLookaheadDirty(false);
                            } else {
                                composeLayoutNode.markDirty(false);
                            }
                        }
                    }
                    j >>= 8;
                }
                if (slots != 8) {
                    return;
                }
            }
            if (i == length) {
                return;
            } else {
                i++;
            }
        }
    }

    /**
     * Created on first use and kept for later calls.
     */
    public final LayoutCache getCache() {
        LayoutCache layoutCache = this.cache;
        if (layoutCache == null) {
            layoutCache = new LayoutCache(this);
            this.cache = layoutCache;
        }
        return layoutCache;
    }

    /**
     * Runs three passes. First it prunes dead or detached owners from every set, then drops sets
     * left empty, then adds the owner under the entity. Pruning must come first so sets it empties
     * are removed in the same call.
     */
    public final void registerObserver(ComposeLayoutNode owner, LayoutEntity entity) {
        LayerMap observers = this.vectorImageCache;
        if (observers != null) {
            Object[] values = observers.values;
            long[] control = observers.control;
            int length = control.length - 2;
            if (length >= 0) {
                int group = 0;
                while (true) {
                    long word = control[group];
                    // Mask pre-check for a group. The per-byte test below still decides whether a
                    // slot is occupied.
                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                        int slots = 8 - (~(group - length) >>> 31);
                        for (int slot = 0; slot < slots; slot++) {
                            if ((word & 0xffL) < 128L) {
                                ObjectSet set = (ObjectSet) values[(group << 3) + slot];
                                Object[] setKeys = set.keys;
                                long[] setControl = set.control;
                                int setLength = setControl.length - 2;
                                if (setLength >= 0) {
                                    int setGroup = 0;
                                    while (true) {
                                        long setWord = setControl[setGroup];
                                        if ((~setWord << 7 & setWord & 0x8080808080808080L) != -9187201950435737472L) {
                                            int setSlots = 8 - (~(setGroup - setLength) >>> 31);
                                            for (int setSlot = 0; setSlot < setSlots; setSlot++) {
                                                if ((setWord & 0xffL) < 128L) {
                                                    int index = (setGroup << 3) + setSlot;
                                                    ComposeLayoutNode composeLayoutNode = (ComposeLayoutNode) ((WeakRef) setKeys[index]).get();
                                                    if (composeLayoutNode == null || !composeLayoutNode.isAttached()) {
                                                        // A cleared reference and a detached node are both
                                                        // dropped.
                                                        set.removeAt(index);
                                                    }
                                                }
                                                setWord >>= 8;
                                            }
                                            if (setSlots != 8) {
                                                break;
                                            }
                                        }
                                        if (setGroup == setLength) break;
                                        setGroup++;
                                    }
                                }
                            }
                            word >>= 8;
                        }
                        if (slots != 8) break;
                    }
                    if (group == length) break;
                    group++;
                }
            }
        }
        LayerMap observers2 = this.vectorImageCache;
        if (observers2 != null) {
            long[] control = observers2.control;
            int length = control.length - 2;
            if (length >= 0) {
                int group = 0;
                while (true) {
                    long word = control[group];
                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                        int slots = 8 - (~(group - length) >>> 31);
                        for (int slot = 0; slot < slots; slot++) {
                            if ((word & 0xffL) < 128L) {
                                int index = (group << 3) + slot;
                                Object key = observers2.keys[index];
                                ObjectSet set = (ObjectSet) observers2.values[index];
                                LayoutEntity keyEntity = (LayoutEntity) key;
                                // The key and its set are removed together, so no entity stays
                                // mapped to an empty set.
                                if (set.isEmpty()) {
                                    observers2.removeAt(index);
                                }
                            }
                            word >>= 8;
                        }
                        if (slots != 8) {
                            break;
                        }
                    }
                    if (group == length) {
                        break;
                    }
                    group++;
                }
            }
        }
        // The map and the per-entity set are created only when an owner is actually registered.
        LayerMap observers3 = this.vectorImageCache;
        if (observers3 == null) {
            observers3 = new LayerMap();
            this.vectorImageCache = observers3;
        }
        Object find = observers3.find(entity);
        if (find == null) {
            find = new ObjectSet();
            observers3.put(entity, find);
        }
        ((ObjectSet) find).add(new WeakRef(owner));
    }

    /**
     * Records the entities read while rendering. Observers of any recorded entity are marked
     * dirty, and observers of newly added entities are reset from the nearest ancestor that holds
     * them.
     */
    public final void updateHierarchy(LayoutRequest request, long alignment, long direction) {
        LayerMap observers = this.vectorImageCache;
        EntityBuffer buffer = this.entityBuffer;
        if (buffer == null) {
            buffer = new EntityBuffer();
            this.entityBuffer = buffer;
        }
        // Without an owner holder or snapshot observer, no new reads are recorded and only
        // already-buffered entries are processed.
        SessionHandler ownerHolder = getNodeLayer().ownerHolder;
        if (ownerHolder != null) {
            AnimationPlanner snapshotObserver = ((ComposeViewHost) ownerHolder).getSnapshotObserver();
            if (snapshotObserver != null) {
                snapshotObserver.render(request, SnapshotAction.UPDATE, new MeasureAction(this, alignment, direction, request));
            }
        }
        // Read once, so every node marked in this pass gets the same kind of dirtiness.
        boolean shouldSkipUpdates = shouldSkipUpdates();
        ObjectSet removed = (ObjectSet) buffer.removed;
        ObjectSet added = (ObjectSet) buffer.added;
        int size = buffer.size;
        for (int i = 0; i < size; i++) {
            byte kind = ((byte[]) buffer.kinds)[i];
            // Kind 3 marks an added entity, and kind 0 is ignored. Any other kind dirties that
            // entity's observers, but only if an observer map already existed before rendering.
            if (kind == 3) {
                LayoutEntity wrapper = ((LayoutEntity[]) buffer.entities)[i];
                wrapper.getClass();
                added.add(wrapper);
            } else if (kind != 0 && observers != null) {
                LayoutEntity wrapper = ((LayoutEntity[]) buffer.entities)[i];
                wrapper.getClass();
                ObjectSet nodes = (ObjectSet) observers.get(wrapper);
                if (nodes != null) {
                    removed.addAll(nodes);
                }
            }
        }
        // Compact the buffer, dropping entries already marked as consumed.
        int size2 = buffer.size;
        int dropped = 0;
        for (int i = 0; i < size2; i++) {
            byte[] kinds = (byte[]) buffer.kinds;
            if (kinds[i] == 2) {
                dropped++;
            } else if (dropped > 0) {
                LayoutEntity[] entities = (LayoutEntity[]) buffer.entities;
                entities[i - dropped] = entities[i];
            }
            // Every kind is reset to 2, including kept entries. Anything not re-recorded before
            // the next call is dropped then. For example, kinds [1,2,3] with size 3 leave entities
            // [e0,e2,null] and size 2.
            kinds[i] = 2;
        }
        int size3 = buffer.size;
        for (int i = size3 - dropped; i < size3; i++) {
            ((LayoutEntity[]) buffer.entities)[i] = null;
        }
        buffer.size -= dropped;
        LayoutNode parentNode = getParentNode();
        Object[] addedKeys = added.keys;
        long[] addedControl = added.control;
        int length = addedControl.length - 2;
        if (length >= 0) {
            int group = 0;
            while (true) {
                long word = addedControl[group];
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    int slots = 8 - (~(group - length) >>> 31);
                    for (int slot = 0; slot < slots; slot++) {
                        if ((word & 0xffL) < 128L) {
                            LayoutEntity wrapper = (LayoutEntity) addedKeys[(group << 3) + slot];
                            LayoutNode start;
                            // A root node starts its search from itself.
                            if (parentNode == null) {
                                start = this;
                            } else {
                                start = parentNode;
                            }
                            // Find the nearest ancestor whose buffer holds this entity.
                            LayoutNode layoutNode = start;
                            while (true) {
                                EntityBuffer nodeBuffer = layoutNode.entityBuffer;
                                if (nodeBuffer != null && CollectionUtils.indexOf((LayoutEntity[]) nodeBuffer.entities, wrapper) >= 0) {
                                    break;
                                }
                                LayoutNode next = layoutNode.getParentNode();
                                if (next == null) {
                                    break;
                                }
                                layoutNode = next;
                            }
                            // If no ancestor's buffer holds the entity, the topmost node reached
                            // supplies the observers.
                            LayerMap nodeObservers = layoutNode.vectorImageCache;
                            ObjectSet nodes;
                            if (nodeObservers != null) {
                                nodes = (ObjectSet) nodeObservers.get(wrapper);
                            } else {
                                nodes = null;
                            }
                            if (nodes != null) {
                                start.resetLayoutFlags(nodes);
                            }
                        }
                        word >>= 8;
                    }
                    if (slots != 8) {
                        break;
                    }
                }
                if (group == length) break;
                group++;
            }
        }
        // Both sets belong to the buffer and are cleared after use so the next call starts empty.
        added.clear();
        Object[] removedKeys = removed.keys;
        long[] removedControl = removed.control;
        int length2 = removedControl.length - 2;
        if (length2 >= 0) {
            int group = 0;
            while (true) {
                long word = removedControl[group];
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    int slots = 8 - (~(group - length2) >>> 31);
                    for (int slot = 0; slot < slots; slot++) {
                        if ((word & 0xffL) < 128L) {
                            ComposeLayoutNode composeLayoutNode = (ComposeLayoutNode) ((WeakRef) removedKeys[(group << 3) + slot]).get();
                            if (composeLayoutNode != null) {
                                if (shouldSkipUpdates) {
                                    composeLayoutNode.markLookaheadDirty(false);
                                } else {
                                    composeLayoutNode.markDirty(false);
                                }
                            }
                        }
                        word >>= 8;
                    }
                    if (slots != 8) {
                        break;
                    }
                }
                if (group == length2) break;
                group++;
            }
        }
        removed.clear();
    }

    /**
     * Reacts to a new placement result. A null placed block invalidates and forgets every
     * observer. A changed block, or changed constraints or size, triggers a hierarchy update.
     */
    public final void onPositionChanged(PlacementResult result) {
        LayerMap observers = this.vectorImageCache;
        // While this flag is set, position changes are ignored entirely.
        if (this.shouldUpdateLayerTime) {
            return;
        }
        Callback placedBlock = result.getPlacedBlock();
        if (placedBlock == null) {
            if (observers != null) {
                Object[] values = observers.values;
                long[] control = observers.control;
                int length = control.length - 2;
                if (length >= 0) {
                    int i = 0;
                    while (true) {
                        long j = control[i];
                        if ((~j << 7 & j & 0x8080808080808080L) != -9187201950435737472L) {
                            int slots = 8 - (~(i - length) >>> 31);
                            for (int slot = 0; slot < slots; slot++) {
                                if ((0xffL & j) < 128L) {
                                    ObjectSet set = (ObjectSet) values[(i << 3) + slot];
                                    this.resetLayoutFlags(set);
                                }
                                j >>= 8;
                            }
                            if (slots != 8) break;
                        }
                        if (i == length) break;
                        i++;
                    }
                }
                // Cleared only after every set has been reset, so no observer is skipped.
                observers.clear();
                return;
            }
            return;
        }
        boolean changed = this.lastPolicy != placedBlock;
        long position;
        long min;
        // Constraints and size are compared only when the block is unchanged and the cache is
        // enabled. Otherwise the fixed default pair below is passed.
        if (!changed && getCache().enabled) {
            GraphicsNode measureResult = getMeasureResult();
            position = ArrangementUtils.sizeOf(measureResult.getConstraint(0L));
            min = measureResult.getHeight();
            changed = !ConstraintCheck.check(position, getCache().constraint) || !SizeCheck.check(min, getCache().size);
        } else {
            min = 0L;
            position = 9223372034707292159L;
        }
        if (changed) {
            // A single LayoutRequest is reused by swapping in the latest result.
            LayoutRequest entity = this.pendingLayout;
            if (entity != null) {
                entity.entity = result;
            } else {
                entity = new LayoutRequest(result, this);
                this.pendingLayout = entity;
            }
            updateHierarchy(entity, position, min);
            // Recorded only after the update, so the same block is not seen as unchanged if
            // updateHierarchy fails.
            this.lastPolicy = result.getPlacedBlock();
        }
    }

    public static void requestFocusOnOwner(FocusRequest focusRequest) {
        FocusRequest focusRequest2 = focusRequest.parent;
        ComposeLayoutNode composeLayoutNode = focusRequest.node;
        // When this request's node differs from its parent's node, only a layout request is made.
        // Otherwise the owner's focus target, if any, is invalidated.
        if (!DelayHelper.equal(focusRequest2 != null ? focusRequest2.node : null, composeLayoutNode)) {
            composeLayoutNode.state.delegate.measurePass.requestLayout();
            return;
        }
        Owner owner = composeLayoutNode.state.delegate.getOwner();
        if (owner == null) {
            return;
        }
        FocusTarget focusTarget = ((LookaheadOwner) owner).focusTarget;
        if (focusTarget != null) {
            focusTarget.invalidate();
        }
    }
}
