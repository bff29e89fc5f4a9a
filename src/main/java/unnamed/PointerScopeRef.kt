package unnamed

// Library copy of Compose's pointer input scope as the selection gestures read it: the current event (w).
class PointerScopeRef {
    @JvmField
    var w: PointerEvent = PointerEvent()
}
