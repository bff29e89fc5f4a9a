/*
 * Implements one FlowCollector with four behaviours chosen by caseIndex, and each case casts the
 * four untyped slots in its own way. Case 0 keeps only the latest value's job running. Case 1
 * starts or ends a text input session. Case 2 mirrors press, hover and focus counts onto an
 * indication node. Any other index reports which keys changed between IntArray snapshots.
 */
package unnamed

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
public class ChangedKeysCollector(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val caseIndex: Int,
) : FlowCollector<Any?> {

    /**
     * Puts the arguments in the slots emitChangedKeys reads (holder, keys, indices, collector) and
     * fixes caseIndex at 3, which reaches the else branch.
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
                    previous.cancel(ChildCancelledException("Child of the scoped flow was cancelled"))
                    // Joining after the cancel waits until the previous block has fully finished,
                    // so two blocks never run at once.
                    previous.join()
                }
                val block = LatestValueBlock(third as LatestTransformFlow, fourth as FlowCollector<Any?>, value, null)
                // UNDISPATCHED runs the block on the calling thread up to its first suspension,
                // and the holder keeps the job so the next value can cancel it.
                holder.value = (second as CoroutineScope).launch(start = CoroutineStart.UNDISPATCHED, block = block)
            }
            1 -> {
                val writeable = value as Boolean
                val manager = third as TextValueHolder
                val state = first as FieldState
                // A session runs only while the field is writeable and the state has focus; any
                // other combination ends it.
                if (writeable && state.hasFocus) {
                    CoroutineUtils.startSession(second as TextService, state, manager.value, fourth as ImeOptions, manager.offsetMapping)
                } else {
                    CoroutineUtils.endSession(state)
                }
            }
            2 -> {
                val interaction = value as Interaction
                val focusCount = third as IntCounter
                val hoverCount = second as IntCounter
                val pressCount = first as IntCounter
                // Release and Cancel both undo a Press, and other interaction types change no
                // count. For example, Press, Press, Release leaves a count of 1, so the node stays
                // pressed.
                when (interaction) {
                    is PressInteraction.Press -> pressCount.value++
                    is PressInteraction.Release -> pressCount.value--
                    is PressInteraction.Cancel -> pressCount.value--
                    is HoverInteraction.Enter -> hoverCount.value++
                    is HoverInteraction.Exit -> hoverCount.value--
                    is FocusInteraction.Focus -> focusCount.value++
                    is FocusInteraction.Unfocus -> focusCount.value--
                }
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
                // Redraws only when a flag flipped. A second HoverInteraction.Enter moves the
                // count from 1 to 2 but keeps hovered true, so nothing is invalidated.
                if (changed) {
                    CoroutineHelper.invalidateDraw(node)
                }
            }
            else -> emitChangedKeys(value as IntArray)
        }
    }

    suspend fun emitChangedKeys(value: IntArray) {
        val keys = second as Array<String>
        val collector = fourth as FlowCollector<Set<String>>
        val holder = first as ConfigHolder
        val keyIndices = third as IntArray
        // With no earlier snapshot, every key counts as changed.
        if (holder.value == null) {
            collector.emit(keys.toSet())
        } else {
            val previous = checkNotNull(holder.value) as IntArray
            val list = ArrayList<String>()
            for (entry in keys.withIndex()) {
                val i = entry.index
                val key = entry.value
                // keyIndices maps each key to its slot in the snapshot. With keys [a, b], indices
                // [0, 2], previous [1, 5, 7] and value [1, 6, 8], only b is emitted.
                val slot = keyIndices[i]
                if (previous[slot] != value[slot]) list.add(key)
            }
            if (list.isNotEmpty()) {
                collector.emit(list.toSet())
            }
        }

        // The snapshot is stored only after emit returns, so if the collector throws, the next
        // value is still compared with the old one.
        holder.value = value
    }
}
