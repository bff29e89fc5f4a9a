package unnamed;

/** A route as ScoreComparator ranks it: its id and its success record (a percentage, or successes of attempts; null when unknown). */
public final class RouteEntry {
    public final String id;
    public final Integer successPercent;
    public final Integer attempts;
    public final Integer successes;

    public RouteEntry(String id, Integer successPercent, Integer attempts, Integer successes) {
        this.id = id;
        this.successPercent = successPercent;
        this.attempts = attempts;
        this.successes = successes;
    }
}
