/*
 * Holds the log tag for the storage-not-low tracker, built once with androidx.work's
 * Logger.tagWithPrefix.
 */
package unnamed;

public abstract class StorageNotLowLogTags {
    public static final String TAG = androidx.work.Logger.tagWithPrefix("StorageNotLowTracker");
}
