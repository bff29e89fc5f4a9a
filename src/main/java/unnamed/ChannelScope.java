package unnamed;

/** kotlinx.coroutines' ProducerScope as SuspendBlock kind 3 (a library copy) names it. */
public interface ChannelScope {
}
