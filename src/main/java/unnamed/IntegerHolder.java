/*
 * Mutable box for one Integer, which stays null until it is set.
 */
package unnamed;

public final class IntegerHolder {

    public Integer value;

}
