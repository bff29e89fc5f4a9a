package unnamed;

import android.content.Context;
import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

/** androidx.work's CoroutineWorker, keeping its context and parameters where the update worker reads them. */
public abstract class BaseWorker extends CoroutineWorker {
    public final Context appContext;
    public final WorkerParameters workerParams;

    public BaseWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        this.appContext = appContext;
        this.workerParams = workerParams;
    }
}
