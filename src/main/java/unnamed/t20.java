package unnamed;

/**
 * Library copy of Compose's DelegatingNode: its first delegate (t).
 */
public class t20 extends z21 {
    public z21 t;
}
