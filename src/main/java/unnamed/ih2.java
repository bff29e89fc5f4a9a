package unnamed;

/**
 * Library copy of WorkManager's WorkSpec: id (a) and generation (t).
 */
public final class ih2 {
    public String a;
    public int t;
}
