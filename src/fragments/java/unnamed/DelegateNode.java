/*
 * DelegatingNode that also implements HasOwner and holds a mutable DelegateState.
 */
package unnamed;

public final class DelegateNode extends DelegatingNode implements HasOwner {
    public DelegateState delegate;
}
