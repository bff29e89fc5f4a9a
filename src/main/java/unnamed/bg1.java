package unnamed;

/**
 * Library copy of Compose's PointerEventPass: Main.
 */
public enum bg1 {
    Main
}
