package unnamed

// Library copy of Compose's AwaitPointerEventScope as the selection gestures use it: awaitPointerEvent (a), the
// view configuration (f) and the input scope (j, whose w is the current event).
abstract class k12 {
    @JvmField
    var j: PointerScopeRef = PointerScopeRef()

    abstract suspend fun a(pass: bg1): Any?

    abstract fun f(): kd2
}
