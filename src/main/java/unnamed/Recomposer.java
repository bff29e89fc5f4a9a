package unnamed;

import java.util.List;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

/** Compose's Recomposer as SuspendBlock kind 7 (a library copy) uses it: only what that kind touches. */
public class Recomposer {
    public static MutableStateFlow<Object> runningRecomposers;
    public final Object stateLock = new Object();
    public Throwable closeCause;
    public MutableStateFlow<Object> currentState;
    public Job runnerJob;
    public RecomposerInfo info;

    public void updateState() {
    }

    public List<Object> compositionsSnapshot() {
        return null;
    }
}
