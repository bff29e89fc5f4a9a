package unnamed;

import androidx.collection.MutableScatterMap;
import androidx.collection.MutableScatterSet;
import androidx.compose.ui.internal.InlineClassHelperKt;
import androidx.compose.ui.layout.AlignmentLine;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.Ruler;
import androidx.compose.ui.layout.VerticalAlignmentLine;
import androidx.compose.ui.node.AlignmentLines;
import androidx.compose.ui.node.AlignmentLinesOwner;
import androidx.compose.ui.node.LayoutNode.LayoutState;
import androidx.compose.ui.node.LayoutNodeLayoutDelegate.MeasurePassDelegate;
import androidx.compose.ui.node.MotionReferencePlacementDelegate;
import androidx.compose.ui.node.NodeCoordinator;
import java.lang.ref.WeakReference;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * Tracks which layout nodes read each ruler, and marks those nodes dirty when the ruler values or
 * the rulers block change.
 */
public abstract class LayoutNode extends Placeable implements MeasureScope, MotionReferencePlacementDelegate {
    public ResettableRulerScope rulerScope;
    public Callback rulersLambda;
    public PlaceableResult cachedRulerPlaceableResult;
    public boolean isPlacedUnderMotionFrameOfReference;
    public boolean isShallowPlacing;
    public boolean isPlacingForAlignment;
    public RulerTrackingMap rulerValues;
    public MutableScatterMap rulerReaders;
    public final NodeCallback placementScope = new NodeCallback(0, this);

    public abstract LayoutCoordinates getCoordinates();

    public abstract LayoutNode getParent();

    public abstract ComposeLayoutNode getLayoutNode();

    public abstract MeasureResult getMeasureResult();

    public abstract LayoutNode getChild();

    public abstract boolean getHasMeasureResult();

    public abstract void replace();

    public abstract int calculateAlignmentLine(AlignmentLine alignmentLine);

    public abstract long getPosition();

    @Override
    public final MeasureResult layout(int width, int height, Map alignmentLines, Callback rulers, Callback placementBlock) {
        // The mask 0xFF000000 catches any value above 24 bits, negatives included. 16777215
        // passes, while 16777216 and -1 do not.
        if ((width & (-16777216)) != 0 || (height & (-16777216)) != 0) {
            InlineClassHelperKt.throwIllegalStateException("Size(" + width + " x " + height + ") is out of range. Each dimension must be between 0 and 16777215.");
        }
        return new LayerImpl(width, height, alignmentLines, rulers, placementBlock, this);
    }

    @Override
    public final int get(AlignmentLine alignmentLine) {
        // Integer.MIN_VALUE means "no value". It is returned both without a measure result and when
        // the line is not calculated.
        if (!getHasMeasureResult()) {
            return Integer.MIN_VALUE;
        }
        int line = calculateAlignmentLine(alignmentLine);
        if (line == Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        boolean vertical = alignmentLine instanceof VerticalAlignmentLine;
        long offset = this.apparentToRealOffset;
        // The offset packs two 32-bit halves. Vertical lines add the high half and others the low
        // half. With offset 0x0000000A_00000014, vertical adds 10 and horizontal adds 20.
        return line + ((int) (vertical ? offset >> 32 : 0xffffffffL & offset));
    }

    @Override
    public final void updatePlacedUnderMotionFrameOfReference(boolean placedUnderMotionFrameOfReference) {
        LayoutNode parent = getParent();
        ComposeLayoutNode parentNode;
        if (parent != null) {
            parentNode = parent.getLayoutNode();
        } else {
            parentNode = null;
        }
        // When the parent has the same layout node the flag is always taken. Otherwise it is taken
        // only while the parent's layout node is laying out or lookahead laying out. With no parent
        // the layout state reads null and the call returns.
        if (Intrinsics.areEqual(parentNode, getLayoutNode())) {
            this.isPlacedUnderMotionFrameOfReference = placedUnderMotionFrameOfReference;
            return;
        }
        if ((parentNode != null ? parentNode.layoutDelegate.layoutState : null) != LayoutState.LayingOut && (parentNode != null ? parentNode.layoutDelegate.layoutState : null) != LayoutState.LookaheadLayingOut) {
            return;
        }
        this.isPlacedUnderMotionFrameOfReference = placedUnderMotionFrameOfReference;
    }

    @Override
    public boolean isLookingAhead() {
        return false;
    }

    /**
     * Marks every still-reachable node in the set dirty. Weak references that were cleared are
     * skipped.
     */
    public final void notifyRulerValueChange(MutableScatterSet set) {
        Object[] elements = set.elements;
        long[] control = set.metadata;
        // length is the index of the last control word. A control array shorter than two words
        // means nothing to scan.
        int length = control.length - 2;
        if (length < 0) {
            return;
        }
        int group = 0;
        while (true) {
            long word = control[group];
            // Each control byte below 0x80 marks an occupied slot.
            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                // Only the final group scans 7 bytes instead of 8. When group equals length the
                // shifted term is 1, and the early return below then ends the scan.
                int slots = 8 - (~(group - length) >>> 31);
                for (int slot = 0; slot < slots; slot++) {
                    if ((0xffL & word) < 128L) {
                        // Group g, slot s maps to entry g*8+s. For example, group 2, slot 3 is
                        // entry 19.
                        ComposeLayoutNode composeLayoutNode = (ComposeLayoutNode) ((WeakReference) elements[(group << 3) + slot]).get();
                        if (composeLayoutNode != null) {
                            // Lookahead nodes get lookahead dirtiness instead of regular
                            // dirtiness.
                            if (isLookingAhead()) {
                                composeLayoutNode.requestLookaheadRelayout(false);
                            } else {
                                composeLayoutNode.requestRelayout(false);
                            }
                        }
                    }
                    word >>= 8;
                }
                if (slots != 8) {
                    return;
                }
            }
            if (group == length) {
                return;
            } else {
                group++;
            }
        }
    }

    /**
     * Created on first use and kept for later calls.
     */
    public final ResettableRulerScope getRulerScope() {
        ResettableRulerScope rulerScope = this.rulerScope;
        if (rulerScope == null) {
            rulerScope = new ResettableRulerScope(this);
            this.rulerScope = rulerScope;
        }
        return rulerScope;
    }

    /**
     * Runs three passes. First it prunes dead or detached readers from every set, then drops sets
     * left empty, then adds the layout node under the ruler. Pruning must come first so sets it
     * empties are removed in the same call.
     */
    public final void addRulerReader(ComposeLayoutNode layoutNode, Ruler ruler) {
        MutableScatterMap readersToPrune = this.rulerReaders;
        if (readersToPrune != null) {
            Object[] values = readersToPrune.values;
            long[] control = readersToPrune.metadata;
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
                                MutableScatterSet set = (MutableScatterSet) values[(group << 3) + slot];
                                Object[] setElements = set.elements;
                                long[] setControl = set.metadata;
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
                                                    ComposeLayoutNode composeLayoutNode = (ComposeLayoutNode) ((WeakReference) setElements[index]).get();
                                                    if (composeLayoutNode == null || !composeLayoutNode.isAttached()) {
                                                        // A cleared reference and a detached node are both
                                                        // dropped.
                                                        set.removeElementAt(index);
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
        MutableScatterMap readersToCompact = this.rulerReaders;
        if (readersToCompact != null) {
            long[] control = readersToCompact.metadata;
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
                                MutableScatterSet set = (MutableScatterSet) readersToCompact.values[index];
                                // The key and its set are removed together, so no ruler stays
                                // mapped to an empty set.
                                if (set.isEmpty()) {
                                    readersToCompact.removeValueAt(index);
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
        // The map and the per-ruler set are created only when a reader is actually added.
        MutableScatterMap readersToAdd = this.rulerReaders;
        if (readersToAdd == null) {
            readersToAdd = new MutableScatterMap();
            this.rulerReaders = readersToAdd;
        }
        Object readers = readersToAdd.get(ruler);
        if (readers == null) {
            readers = new MutableScatterSet();
            readersToAdd.put(ruler, readers);
        }
        ((MutableScatterSet) readers).add(new WeakReference(layoutNode));
    }

    /**
     * Records the rulers provided while running the rulers block. Readers of any changed ruler are
     * marked dirty, and readers of newly added rulers are notified from the nearest ancestor that
     * holds them.
     */
    public final void captureRulers(PlaceableResult placeableResult, long positionOnScreen, long size) {
        MutableScatterMap readers = this.rulerReaders;
        RulerTrackingMap buffer = this.rulerValues;
        if (buffer == null) {
            buffer = new RulerTrackingMap();
            this.rulerValues = buffer;
        }
        // Without an owner or snapshot observer, no new values are recorded and only
        // already-buffered entries are processed.
        SessionHandler owner = getLayoutNode().owner;
        if (owner != null) {
            AnimationPlanner snapshotObserver = ((ComposeViewHost) owner).getSnapshotObserver();
            if (snapshotObserver != null) {
                snapshotObserver.observeReads(placeableResult, SnapshotAction.UPDATE, new MeasureAction(this, positionOnScreen, size, placeableResult));
            }
        }
        // Read once, so every node marked in this pass gets the same kind of dirtiness.
        boolean lookingAhead = isLookingAhead();
        MutableScatterSet layoutNodes = buffer.layoutNodes;
        MutableScatterSet newRulers = buffer.newRulers;
        int count = buffer.size;
        for (int i = 0; i < count; i++) {
            byte kind = buffer.accessFlags[i];
            // Kind 3 marks an added ruler, and kind 0 is ignored. Any other kind dirties that
            // ruler's readers, but only if a reader map already existed before the block ran.
            if (kind == 3) {
                Ruler ruler = buffer.rulers[i];
                ruler.getClass();
                newRulers.add(ruler);
            } else if (kind != 0 && readers != null) {
                Ruler ruler = buffer.rulers[i];
                ruler.getClass();
                MutableScatterSet readersOfRuler = (MutableScatterSet) readers.get(ruler);
                if (readersOfRuler != null) {
                    layoutNodes.addAll(readersOfRuler);
                }
            }
        }
        // Compact the buffer, dropping entries already marked as consumed.
        int dropped = 0;
        for (int i = 0; i < count; i++) {
            byte[] kinds = buffer.accessFlags;
            if (kinds[i] == 2) {
                dropped++;
            } else if (dropped > 0) {
                Ruler[] rulers = buffer.rulers;
                rulers[i - dropped] = rulers[i];
            }
            // Every kind is reset to 2, including kept entries. Anything not re-recorded before
            // the next call is dropped then. For example, kinds [1,2,3] with size 3 leave rulers
            // [e0,e2,null] and size 2.
            kinds[i] = 2;
        }
        for (int i = count - dropped; i < count; i++) {
            buffer.rulers[i] = null;
        }
        buffer.size -= dropped;
        LayoutNode parentNode = getParent();
        Object[] rulerElements = newRulers.elements;
        long[] rulerControl = newRulers.metadata;
        int length = rulerControl.length - 2;
        if (length >= 0) {
            int group = 0;
            while (true) {
                long word = rulerControl[group];
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    int slots = 8 - (~(group - length) >>> 31);
                    for (int slot = 0; slot < slots; slot++) {
                        if ((word & 0xffL) < 128L) {
                            Ruler ruler = (Ruler) rulerElements[(group << 3) + slot];
                            LayoutNode start;
                            // A root node starts its search from itself.
                            if (parentNode == null) {
                                start = this;
                            } else {
                                start = parentNode;
                            }
                            // Find the nearest ancestor whose buffer holds this ruler.
                            LayoutNode layoutNode = start;
                            while (true) {
                                RulerTrackingMap nodeBuffer = layoutNode.rulerValues;
                                if (nodeBuffer != null && CollectionUtils.indexOf(nodeBuffer.rulers, ruler) >= 0) {
                                    break;
                                }
                                LayoutNode next = layoutNode.getParent();
                                if (next == null) {
                                    break;
                                }
                                layoutNode = next;
                            }
                            // If no ancestor's buffer holds the ruler, the topmost node reached
                            // supplies the readers.
                            MutableScatterMap nodeReaders = layoutNode.rulerReaders;
                            MutableScatterSet readersOfRuler;
                            if (nodeReaders != null) {
                                readersOfRuler = (MutableScatterSet) nodeReaders.get(ruler);
                            } else {
                                readersOfRuler = null;
                            }
                            if (readersOfRuler != null) {
                                start.notifyRulerValueChange(readersOfRuler);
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
        newRulers.clear();
        Object[] nodeElements = layoutNodes.elements;
        long[] nodeControl = layoutNodes.metadata;
        int nodeLength = nodeControl.length - 2;
        if (nodeLength >= 0) {
            int group = 0;
            while (true) {
                long word = nodeControl[group];
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    int slots = 8 - (~(group - nodeLength) >>> 31);
                    for (int slot = 0; slot < slots; slot++) {
                        if ((word & 0xffL) < 128L) {
                            ComposeLayoutNode composeLayoutNode = (ComposeLayoutNode) ((WeakReference) nodeElements[(group << 3) + slot]).get();
                            if (composeLayoutNode != null) {
                                if (lookingAhead) {
                                    composeLayoutNode.requestLookaheadRelayout(false);
                                } else {
                                    composeLayoutNode.requestRelayout(false);
                                }
                            }
                        }
                        word >>= 8;
                    }
                    if (slots != 8) {
                        break;
                    }
                }
                if (group == nodeLength) break;
                group++;
            }
        }
        layoutNodes.clear();
    }

    /**
     * Reacts to a new measure result. A null rulers block notifies and forgets every reader. A
     * changed block, or a changed position on screen or size, captures the rulers again.
     */
    public final void captureRulersIfNeeded(MeasureResult result) {
        MutableScatterMap readers = this.rulerReaders;
        // While placing for alignment, rulers are not captured.
        if (this.isPlacingForAlignment) {
            return;
        }
        Callback rulers = result.getRulers();
        if (rulers == null) {
            if (readers != null) {
                Object[] values = readers.values;
                long[] control = readers.metadata;
                int length = control.length - 2;
                if (length >= 0) {
                    int group = 0;
                    while (true) {
                        long word = control[group];
                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                            int slots = 8 - (~(group - length) >>> 31);
                            for (int slot = 0; slot < slots; slot++) {
                                if ((0xffL & word) < 128L) {
                                    MutableScatterSet set = (MutableScatterSet) values[(group << 3) + slot];
                                    this.notifyRulerValueChange(set);
                                }
                                word >>= 8;
                            }
                            if (slots != 8) break;
                        }
                        if (group == length) break;
                        group++;
                    }
                }
                // Cleared only after every set has been notified, so no reader is skipped.
                readers.clear();
                return;
            }
            return;
        }
        boolean changed = this.rulersLambda != rulers;
        long positionOnScreen;
        long size;
        // Position and size are compared only when the block is unchanged and the ruler scope's
        // coordinates were read. Otherwise the fixed default pair below is passed.
        if (!changed && getRulerScope().coordinatesAccessed) {
            LayoutCoordinates coordinates = getCoordinates();
            positionOnScreen = ArrangementUtils.sizeOf(coordinates.localToScreen(0L));
            size = coordinates.getSize();
            changed = !ConstraintCheck.check(positionOnScreen, getRulerScope().positionOnScreen) || !SizeCheck.check(size, getRulerScope().size);
        } else {
            size = 0L;
            positionOnScreen = 9223372034707292159L;
        }
        if (changed) {
            // A single PlaceableResult is reused by swapping in the latest result.
            PlaceableResult placeableResult = this.cachedRulerPlaceableResult;
            if (placeableResult != null) {
                placeableResult.result = result;
            } else {
                placeableResult = new PlaceableResult(result, this);
                this.cachedRulerPlaceableResult = placeableResult;
            }
            captureRulers(placeableResult, positionOnScreen, size);
            // Recorded only after the update, so the same block is not seen as unchanged if
            // captureRulers fails.
            this.rulersLambda = result.getRulers();
        }
    }

    public static void invalidateAlignmentLinesFromPositionChange(NodeCoordinator coordinator) {
        NodeCoordinator wrapped = coordinator.wrapped;
        ComposeLayoutNode layoutNode = coordinator.layoutNode;
        // When the wrapped coordinator belongs to another layout node, this node's alignment lines
        // change. Otherwise those of the parent alignment lines owner, if any, change.
        if (!Intrinsics.areEqual(wrapped != null ? wrapped.layoutNode : null, layoutNode)) {
            layoutNode.layoutDelegate.measurePassDelegate.alignmentLines.onAlignmentsChanged();
            return;
        }
        AlignmentLinesOwner owner = layoutNode.layoutDelegate.measurePassDelegate.getParentAlignmentLinesOwner();
        if (owner == null) {
            return;
        }
        AlignmentLines alignmentLines = ((MeasurePassDelegate) owner).alignmentLines;
        if (alignmentLines != null) {
            alignmentLines.onAlignmentsChanged();
        }
    }
}
