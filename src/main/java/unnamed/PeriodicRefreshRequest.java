/*
 * Wraps the PeriodicWorkRequest that PeriodicRequestBuilder.build creates, so callers receive it
 * through this type.
 */
package unnamed;

import androidx.work.PeriodicWorkRequest;

/** Facade of WorkManager's PeriodicWorkRequest. */
public final class PeriodicRefreshRequest {
    public final PeriodicWorkRequest request;

    public PeriodicRefreshRequest(PeriodicWorkRequest request) {
        this.request = request;
    }
}
