package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Kotlin's asList (i0) and listOf (j0) under their obfuscated names.
 */
public final class qg {
    public static List<Object> i0(Object[] values) {
        return Arrays.asList(values);
    }

    public static List<Object> j0(Object[] values) {
        return values.length > 0 ? Arrays.asList(values) : java.util.Collections.emptyList();
    }
}
