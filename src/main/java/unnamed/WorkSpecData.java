package unnamed;

/** WorkManager's WorkSpec timing fields as the request builder sets them (interval, flex, initial delay). */
public final class WorkSpecData {
    public long intervalMillis;
    public long flexMillis;
    public long initialDelayMillis;
}
