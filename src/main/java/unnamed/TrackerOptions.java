package unnamed;

/** The tracker options of SuspendBlock kind 3 (a library copy). */
public class TrackerOptions {
}
