package unnamed;

import java.util.concurrent.CancellationException;

/** kotlinx.coroutines' Job: the members called on it. */
public interface JobHandle {
    boolean isActive();

    void cancel(CancellationException cause);
}
