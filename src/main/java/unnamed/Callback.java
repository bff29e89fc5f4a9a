package unnamed;

import kotlin.jvm.functions.Function1;

/** Kotlin's Function1 of untyped values (a callback with one argument); g is its obfuscated invoke. */
public interface Callback extends Function1<Object, Object> {
    default Object g(Object value) {
        return invoke(value);
    }
}
