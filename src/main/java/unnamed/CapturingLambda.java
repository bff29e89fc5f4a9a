package unnamed;

import androidx.work.Data;
import com.velvolio.vpn.AppUpdateWorker;
import kotlin.Unit;
import okhttp3.Request;

/**
 * A callback of the update worker that captures one value. Kind 4 (the release) makes the download call for a
 * given offset: a GET of the release's APK through the updater's backend client, asking only for the bytes from
 * the offset on (Range) and for no content coding. Kind 5 (the worker) publishes the percent as the work's
 * progress ("percent", which UpdateDownloader.monitor reads).
 */
public final class CapturingLambda implements Callback {
    private final int kind;
    private final Object captured;

    public CapturingLambda(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 4) {
            long offset = (Long) value;
            Request.Builder request = new Request.Builder().url(((ReleaseInfo) captured).url).header("Accept-Encoding", "identity");
            if (offset > 0L) {
                request.header("Range", "bytes=" + offset + "-");
            }
            return UpdateManager.instance.getBackend().getValue().getClient().newCall(request.build());
        }
        ((AppUpdateWorker) captured).setProgressAsync(new Data.Builder().putInt("percent", (Integer) value).build());
        return Unit.INSTANCE;
    }
}
