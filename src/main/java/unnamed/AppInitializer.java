package unnamed;

/** The app's start marker: start() records, once per process, when the first activity was built (StartupTimes' clock). */
public final class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();
    public long startedNanos = -1L;

    public static AppInitializer instance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (startedNanos < 0L) {
            startedNanos = System.nanoTime() - StartupTimes.startNanos;
        }
    }
}
