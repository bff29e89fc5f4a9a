package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Variant 0 runs host.block with the stored argument; variant 1 collects host.upstream through a
 * ChangedKeysCollector and ignores the argument.
 */
class EngineLaunchCoroutine
    private constructor(
        private val variant: Int,
        private val host: EngineHost,
        private val collector: ValueSink,
        private var argument: Any?,
    ) {
        constructor(
            host: EngineHost,
            collector: ValueSink,
            argument: Any?,
        ) : this(variant = 0, host = host, collector = collector, argument = argument)

        constructor(
            host: EngineHost,
            collector: ValueSink,
        ) : this(variant = 1, host = host, collector = collector, argument = null)

        suspend operator fun invoke(scope: CoroutineScope) {
            when (variant) {
                0 -> {
                    val context = host.block
                    context(collector, argument)
                }

                else -> {
                    // Each invocation gets its own ConfigHolder starting at 0, so repeated
                    // collections never share it.
                    val config = ConfigHolder(0)
                    val keysCollector = ChangedKeysCollector(config, scope, host, collector, 0)
                    host.upstream.collect(keysCollector)
                }
            }
        }
    }
