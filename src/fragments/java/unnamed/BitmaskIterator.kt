package unnamed

class BitmaskIterator(val source: FlowSourceWords) : SuspendLambdaBase2(), Outcome<CoroutineScope3, Unit> {

    override suspend fun CoroutineScope3.invoke(): Any? {
        val words = source.words
        val base = source.base
        val low = source.low
        val high = source.high

        // Order is fixed: words first, then low bits ascending, then high bits.
        if (words != null) {
            // 依序產出 words 中的每個值
            for (i in words.indices) {
                val word = words[i]
                emit(word)
            }
        }

        // low 中被設定的位元，產出 base + 位元索引
        if (low != 0L) {
            for (i in 0 until 64) {
                if ((low and (1L shl i)) != 0L) {
                    emit(base + i)
                }
            }
        }

        // high 中被設定的位元，索引再加 64
        if (high != 0L) {
            for (i in 0 until 64) {
                if ((high and (1L shl i)) != 0L) {
                    emit(base + i + 64L)
                }
            }
        }

        return kotlin.Unit
    }
}
