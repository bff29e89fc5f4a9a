/*
 * Types that can return a copy of themselves, typed as Copyable.
 */
package unnamed;

public interface Copyable {

    public Copyable copy();
}
