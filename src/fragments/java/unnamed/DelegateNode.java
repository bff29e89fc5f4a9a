package unnamed;

/**
 * Holds a DelegateState that is assigned after construction.
 */
public final class DelegateNode extends t20 implements HasOwner {
    public DelegateState delegate;
}
