package unnamed;

import kotlin.coroutines.Continuation;

/** The tracker of SuspendBlock kind 3 (a library copy): only what that kind touches. */
public class Tracker {
    public Object state;

    public Object track(TrackerObserver observer, TrackerLambda handler, Continuation<?> continuation) {
        return null;
    }
}
