package unnamed;

/** Another spelling of CollectionUtils (Kotlin's setOf(vararg)); toSet comes from there. */
public class ArrayConversions extends CollectionUtils {
    protected ArrayConversions() {
    }
}
