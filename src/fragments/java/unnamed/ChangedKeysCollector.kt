package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * caseIndex picks which branch emit runs, and the four untyped slots mean something different in
 * each branch.
 */
@Suppress("UNCHECKED_CAST")
public class ChangedKeysCollector(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val caseIndex: Int,
) : FlowCollector<Any?> {

    /**
     * Case 3 falls through to emitChangedKeys, with holder, keys, indices and collector in the
     * slots that method reads.
     */
    constructor(
        holder: ConfigHolder,
        collector: FlowCollector<Set<String>>,
        keys: Array<String>,
        indices: IntArray,
    ) : this(holder, keys, indices, collector, 3)

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                // Cancel the collector started for the previous value before starting a new one
                val holder = first as ConfigHolder
                val previous = holder.value as Job?
                if (previous != null) {
                    previous.cancel(ScopedChildCancellation("Child of the scoped flow was cancelled"))
                    // Joining first means the old collector has fully finished before the new one
                    // starts.
                    previous.join()
                }
                val block = LatestValueBlock(third as LatestTransformFlow, fourth as FlowCollector<Any?>, value, null)
                // UNDISPATCHED runs the block in this call until it first suspends.
                holder.value = (second as CoroutineScope).launch(start = CoroutineStart.UNDISPATCHED, block = block)
            }
            1 -> {
                val enabled = value as Boolean
                val fieldState = third as FieldState
                val state = first as SessionState
                // A session runs only while both the emitted flag and the state are enabled; any
                // other combination stops it.
                if (enabled && state.isEnabled()) {
                    SessionUtils.start(second as InputService, state, fieldState.currentValue(), fourth as InputConfig, fieldState.settings)
                } else {
                    SessionUtils.stop(state)
                }
            }
            2 -> {
                val interaction = value as Interaction
                val focusCount = third as IntCounter
                val hoverCount = second as IntCounter
                val pressCount = first as IntCounter
                when (interaction) {
                    is PressBegin -> pressCount.value++
                    is PressEnd -> pressCount.value--
                    is PressCancel -> pressCount.value--
                    is HoverEnter -> hoverCount.value++
                    is HoverExit -> hoverCount.value--
                    is FocusGain -> focusCount.value++
                    is FocusLoss -> focusCount.value--
                }
                // Counts track overlapping interactions, so two presses and one release still
                // leave pressed true.
                val pressed = pressCount.value > 0
                val hovered = hoverCount.value > 0
                val focused = focusCount.value > 0
                val node = fourth as IndicationNode
                var changed = false
                if (node.isPressed != pressed) {
                    node.isPressed = pressed
                    changed = true
                }
                if (node.isHovered != hovered) {
                    node.isHovered = hovered
                    changed = true
                }
                if (node.isFocused != focused) {
                    node.isFocused = focused
                    changed = true
                }
                // Invalidation happens only when at least one flag actually flipped.
                if (changed) {
                    CoroutineHelper.invalidate(node)
                }
            }
            else -> emitChangedKeys(value as IntArray)
        }
    }

    suspend fun emitChangedKeys(value: IntArray) {
        val keys1 = second as Array<String>
        val collector1 = fourth as FlowCollector<Set<String>>
        val holder1 = first as ConfigHolder
        val keyIndices = third as IntArray
        // With no previous array, every key is reported.
        if (holder1.value == null) {
            val set = keys1.toSet()
            collector1.emit(set)
        } else {
            val previous = checkNotNull(holder1.value) as IntArray
            val list = ArrayList<String>()
            for (entry in keys1.withIndex()) {
                val i = entry.index
                val key = entry.value
                val slot = keyIndices[i]
                // With previous [1, 2] and value [1, 3], only the key mapped to slot 1 is
                // reported.
                if (previous[slot] != value[slot]) list.add(key)
            }
            // Nothing is emitted when no slot changed.
            if (list.isNotEmpty()) {
                val set = list.toSet()
                collector1.emit(set)
            }
        }

        // This array becomes the baseline for the next comparison.
        holder1.value = value
    }
}
