package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** androidx.work's ListenableWorker stop reason as ActionHandler's last kind (a library copy) uses it. */
public class WorkState {
    public final AtomicInteger stopReason = new AtomicInteger(-256);
}
