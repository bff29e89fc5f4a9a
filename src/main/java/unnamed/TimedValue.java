package unnamed;

/** A cached route latency in ms and when it was measured. */
public final class TimedValue {
    public final long timestamp;
    public final long latency;

    public TimedValue(long timestamp, long latency) {
        this.timestamp = timestamp;
        this.latency = latency;
    }
}
