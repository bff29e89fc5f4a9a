package unnamed;

/**
 * Library copy of foundation's TextFieldSelectionManager mouse observer: its fields (b, c, d) and calls (b(), c(...)).
 */
public final class iv1 {
    public boolean b;
    public Object c;
    public Object d;

    public void b() {}

    public long c(Object value, long position, boolean isStartOfSelection, vk1 adjustment) {
        return 0L;
    }
}
