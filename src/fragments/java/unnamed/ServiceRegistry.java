package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

/**
 * Holds the fixed list of service providers, built once when the class loads.
 */
public abstract class ServiceRegistry {
    public static final List services;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new ServiceProvider[]{new DefaultServiceProvider()}).iterator();
        } catch (Throwable e) {
            // Construction failures surface as ServiceConfigurationError, as ServiceLoader reports
            // them.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        services = SequenceUtils.toList(SequenceUtils.asSequence(iterator));
    }
}
