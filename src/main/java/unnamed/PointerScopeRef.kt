package unnamed

// Library copy of Compose's pointer input scope as the selection gestures read it: the current event.
class PointerScopeRef {
    @JvmField
    var currentEvent: PointerEvent = PointerEvent()
}
