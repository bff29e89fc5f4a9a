/*
 * Defines INITIAL as 0 and constructs a Tracker(0) on class load.
 */
package unnamed;

public abstract class Constants {

    public static final int INITIAL = 0;

    static {
        new Tracker(0);
    }

}
