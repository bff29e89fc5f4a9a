package unnamed

/**
 * Evaluates to about 0.00694.
 */
@JvmField
val FRAME_RATIO: Float = 0.125f / 18.0f

suspend fun awaitItem(h: LaunchScope, e: Long): Item? {
    // hasItemAt is true unless a matching item is down, so null comes back when the id is absent
    // or already up.
    if (hasItemAt(h.owner.currentList, e)) {
        return null
    }
    // Follows the tracked id; when that item is done, switches to another item that is still down.
    val cursor = ItemCursor()
    cursor.value = e
    var item: Item?
    while (true) {
        val list = h.awaitList(EventPass.Main)
        item = list.items.firstOrNull { ItemId.sameId(it.id, cursor.value) }
        if (item == null) {
            break
        }
        // The walk continues only while some other item is still down; otherwise the loop ends on
        // a done item.
        if (item.isDone()) {
            val other = list.items.firstOrNull { it.isDown } ?: break
            cursor.value = other.id
        } else if (!PackedOffset.sameOffset(item.movement(true), 0L)) {
            break
        }
    }
    // An item already marked used is never returned.
    return if (item != null && !item.isUsed()) item else null
}

suspend fun awaitItemOrNull(k: LaunchScope, l: Long): Item? {
    if (hasItemAt(k.owner.currentList, l)) {
        return null
    }
    val gg: Item = k.owner.currentList.items.firstOrNull { ItemId.sameId(it.id, l) } ?: return null
    val dl = ForEachItemState(0)
    val dl2 = ForEachItemState(0)
    dl2.value = gg
    val c1 = k.settings().timeoutMillis()
    try {
        val zk = ItemFlag(0)
        k.runWithin(c1, ItemWatchStep(zk, dl2, dl, null))
        if (zk.value) {
            return (dl.value as Item?) ?: gg
        }
        return null
    } catch (cg: CancelledItem) {
        return (dl.value as Item?) ?: gg
    }
}

suspend fun forEachItem(h: LaunchScope, l: Long, i: (Item) -> Unit): Boolean {
    var gh: Item = awaitItem(h, l) ?: return false
    while (true) {
        // A done item ends the loop with true before the callback, so the callback never sees it.
        if (gh.isDone()) return true
        i.invoke(gh)
        gh = awaitItem(h, gh.id) ?: return false
    }
}

/**
 * False only when an item with this id exists and is down.
 */
fun hasItemAt(ag: ItemList, l: Long): Boolean {
    val item = ag.items.firstOrNull { ItemId.sameId(it.id, l) }
    if (item != null && item.isDown) {
        return false
    }
    return true
}
