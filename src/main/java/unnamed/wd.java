package unnamed;

/**
 * Library copy of foundation's ClicksCounter: count (b), view configuration (c), previous change (d).
 */
public final class wd {
    public int b;
    public Object c;
    public Object d;
}
