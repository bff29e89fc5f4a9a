package unnamed;

import androidx.work.WorkInfo;
import java.util.concurrent.atomic.AtomicInteger;

/** androidx.work's ListenableWorker stop reason as ActionHandler's last kind (a library copy) uses it. */
public class WorkState {
    public final AtomicInteger stopReason = new AtomicInteger(WorkInfo.STOP_REASON_NOT_STOPPED);
}
