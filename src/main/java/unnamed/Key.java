package unnamed;

/**
 * Library copy of Compose's Composer.Empty marker: only the field DebugTag reads.
 */
public final class Key {
    public static final Object EMPTY = androidx.compose.runtime.Composer.Companion.getEmpty();
}
