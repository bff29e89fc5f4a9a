package unnamed;

/**
 * Library copy of the spacedBy alignment lambda (gf(1, 0)): only the constructor called; spacedBy needs no
 * alignment here.
 */
public final class gf {
    public gf(int kind, byte flags) {}
}
