package unnamed;

import androidx.work.Configuration;

/**
 * Facade of WorkManager's Configuration. WorkManager 2.9 has no Tracer, so tracer (the label tracer of
 * later versions) holds nothing.
 */
public final class WorkConfiguration {
    public final Configuration configuration;
    public final Object tracer = null;

    public WorkConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }
}
