package unnamed

// Library copy of foundation's drag helpers: the mouse slop factor (a), awaitLongPressOrCancellation (b), drag (c).
object g60 {
    @JvmField
    val a: Float = 0.0f

    suspend fun b(scope: k12, pointerId: Long): Any? = null

    suspend fun c(scope: k12, pointerId: Long, onDrag: Any): Any? = false
}
