package unnamed;

import kotlinx.coroutines.Job;

/** The tracker observer SuspendBlock kind 3 (a library copy) builds. */
public class TrackerObserver {
    public TrackerObserver(Controller controller, Tracker tracker, Job job, ChannelScope scope) {
    }
}
