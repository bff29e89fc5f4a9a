package unnamed;

/**
 * isSame decides whether two items count as the same.
 */
public interface ItemComparison {
    void addListener(ItemListener listener);

    boolean isSame(Object obj, Object obj2);
}
