/*
 * Exposes a static list of coroutine exception handlers, built from a one-element array holding an
 * Android pre-handler.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

/**
 * Holds the fixed list of platform exception handlers, built once when the class loads.
 */
public abstract class ServiceRegistry {
    public static final List platformExceptionHandlers;

    static {
        Iterator iterator;
        // Any failure while creating the handler is rethrown as a ServiceConfigurationError, so
        // loading the class fails with that error.
        try {
            iterator = Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        // The iterator is drained into a list once, at class load.
        platformExceptionHandlers = SequenceUtils.toList(SequenceUtils.asSequence(iterator));
    }
}
