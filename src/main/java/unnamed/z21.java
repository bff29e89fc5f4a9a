package unnamed;

/**
 * Library copy of Compose's Modifier.Node as the focus search walks it: kind sets (g, h), child (j), parent (i), node (e), attached (r).
 */
public class z21 {
    public int g;
    public int h;
    public z21 j;
    public z21 i;
    public z21 e;
    public boolean r;
}
