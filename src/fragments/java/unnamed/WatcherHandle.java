/*
 * Closeable wrapper whose close calls stopWatching on the ConfigFileObserver it was given, so the
 * watch can be ended through try-with-resources.
 */
package unnamed;

import java.io.Closeable;

public final class WatcherHandle implements Closeable {
    public final ConfigFileObserver observer;

    public WatcherHandle(ConfigFileObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void close() {
        this.observer.stopWatching();
    }
}
