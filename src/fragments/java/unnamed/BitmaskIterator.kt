package unnamed

class BitmaskIterator(val set: SnapshotIdSet) : SuspendLambdaBase(), Outcome<SequenceScope, Unit> {

    override suspend fun SequenceScope.invoke(): Any? {
        val belowBound = set.belowBound
        val lowerBound = set.lowerBound
        val lowerSet = set.lowerSet
        val upperSet = set.upperSet

        // Order is fixed: belowBound first, then lowerSet bits ascending, then upperSet bits.
        if (belowBound != null) {
            // 依序產出 belowBound 中的每個值
            for (i in belowBound.indices) {
                yield(belowBound[i])
            }
        }

        // lowerSet 中被設定的位元，產出 lowerBound + 位元索引
        if (lowerSet != 0L) {
            for (i in 0 until Long.SIZE_BITS) {
                if ((lowerSet and (1L shl i)) != 0L) {
                    yield(lowerBound + i)
                }
            }
        }

        // upperSet 中被設定的位元，索引再加 64
        if (upperSet != 0L) {
            for (i in 0 until Long.SIZE_BITS) {
                if ((upperSet and (1L shl i)) != 0L) {
                    yield(lowerBound + i + 64L)
                }
            }
        }

        return kotlin.Unit
    }
}
