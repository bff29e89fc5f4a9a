/*
 * Runs one of two coroutine bodies against a LatestTransformFlow, chosen by the constructor used.
 * The three-argument constructor sets variant 0, which applies the host's block to the collector
 * and stored argument. The two-argument constructor sets variant 1, which collects the host's
 * upstream through a ChangedKeysCollector built from a fresh ConfigHolder(0) and the caller's
 * scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class EngineLaunchCoroutine
    private constructor(
        private val variant: Int,
        private val host: LatestTransformFlow,
        private val collector: FlowCollector<Any?>,
        private var argument: Any?,
    ) {
        constructor(
            host: LatestTransformFlow,
            collector: FlowCollector<Any?>,
            argument: Any?,
        ) : this(variant = 0, host = host, collector = collector, argument = argument)

        constructor(
            host: LatestTransformFlow,
            collector: FlowCollector<Any?>,
        ) : this(variant = 1, host = host, collector = collector, argument = null)

        suspend operator fun invoke(scope: CoroutineScope) {
            // Only the two constructors set variant, to 0 or 1, so the else branch means variant
            // 1.
            when (variant) {
                0 -> {
                    val transform = host.block
                    transform(collector, argument)
                }

                else -> {
                    val previousJob = ConfigHolder(0)
                    val latestCollector = ChangedKeysCollector(previousJob, scope, host, collector, 0)
                    host.upstream.collect(latestCollector)
                }
            }
        }
    }
