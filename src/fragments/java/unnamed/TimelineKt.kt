package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

/**
 * Evaluates to about 0.00694.
 */
@JvmField
val mouseToTouchSlopRatio: Float = 0.125f / 18.0f

suspend fun awaitDragOrCancellation(scope: AwaitPointerEventScope, pointerId: Long): PointerInputChange? {
    // isPointerUp is true unless a matching change is down, so null comes back when the id is
    // absent or already up.
    if (isPointerUp(scope.owner.currentEvent, pointerId)) {
        return null
    }
    // Follows the tracked id; when that change is up, switches to another pointer that is still
    // down.
    val cursor = ItemCursor()
    cursor.value = pointerId
    var change: PointerInputChange?
    while (true) {
        val event = scope.awaitPointerEvent(PointerEventPass.Main)
        change = event.changes.firstOrNull { ItemId.sameId(it.id, cursor.value) }
        if (change == null) {
            break
        }
        // The walk continues only while some other pointer is still down; otherwise the loop
        // ends on an up change.
        if (change.changedToUpIgnoreConsumed()) {
            val other = event.changes.firstOrNull { it.pressed } ?: break
            cursor.value = other.id
        } else if (!PackedOffset.sameOffset(change.positionChangeInternal(true), 0L)) {
            break
        }
    }
    // A change already consumed is never returned.
    return if (change != null && !change.isConsumed) change else null
}

suspend fun awaitLongPressOrCancellation(scope: AwaitPointerEventScope, pointerId: Long): PointerInputChange? {
    if (isPointerUp(scope.owner.currentEvent, pointerId)) {
        return null
    }
    val initialDown: PointerInputChange = scope.owner.currentEvent.changes.firstOrNull { ItemId.sameId(it.id, pointerId) } ?: return null
    val longPress = ForEachItemState(0)
    val currentDown = ForEachItemState(0)
    currentDown.value = initialDown
    val longPressTimeout = scope.viewConfiguration.longPressTimeoutMillis
    try {
        val finished = Ref.BooleanRef()
        scope.withTimeout(longPressTimeout, ItemWatchStep(finished, currentDown, longPress, null))
        if (finished.element) {
            return (longPress.value as PointerInputChange?) ?: initialDown
        }
        return null
    } catch (timeout: PointerEventTimeoutCancellationException) {
        return (longPress.value as PointerInputChange?) ?: initialDown
    }
}

suspend fun drag(scope: AwaitPointerEventScope, pointerId: Long, onDrag: (PointerInputChange) -> Unit): Boolean {
    var change: PointerInputChange = awaitDragOrCancellation(scope, pointerId) ?: return false
    while (true) {
        // An up change ends the loop with true before the callback, so the callback never sees it.
        if (change.changedToUpIgnoreConsumed()) return true
        onDrag.invoke(change)
        change = awaitDragOrCancellation(scope, change.id) ?: return false
    }
}

/**
 * False only when a change with this id exists and is down.
 */
fun isPointerUp(event: PointerEvent, pointerId: Long): Boolean {
    val change = event.changes.firstOrNull { ItemId.sameId(it.id, pointerId) }
    if (change != null && change.pressed) {
        return false
    }
    return true
}
