package unnamed;

/**
 * Library copy of material3's TextFieldColors: the text colours (a focused, b unfocused, c disabled, d error) and the selection colours (k).
 */
public final class s32 {
    public long a;
    public long b;
    public long c;
    public long d;
    public Object k;
}
