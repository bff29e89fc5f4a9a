package unnamed;

/** The semantics setter of ActionHandler kind 7 (a library copy). */
public final class PropertyWriter {
    private PropertyWriter() {
    }

    public static void write(PropertyReceiver receiver, Object value) {
    }
}
