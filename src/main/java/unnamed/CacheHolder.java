package unnamed;

import java.util.LinkedHashMap;

/** The cached route latencies that ScoreComparator reads, by route id. */
public final class CacheHolder {
    public final LinkedHashMap<String, TimedValue> entries = new LinkedHashMap<>();
}
