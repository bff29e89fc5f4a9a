package unnamed;

import java.util.concurrent.ThreadFactory;

// emoji2 ConcurrencyHelpers' named thread factory (library copy, shape only).
public final class NamedThreadFactory implements ThreadFactory {
    private final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name);
    }
}
