package unnamed;

/** The tracker handler lambda SuspendBlock kind 3 (a library copy) builds. */
public class TrackerLambda {
    public TrackerLambda(Controller controller, Tracker tracker, TrackerOptions options, int kind) {
    }
}
