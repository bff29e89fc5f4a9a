/*
 * Declares two shared Marker constants, each built once with its label.
 */
package unnamed;

public abstract class Sentinels {

    public static final Marker DISPOSED_TASK = new Marker(1, "REMOVED_TASK");

    public static final Marker CLOSED_EMPTY = new Marker(1, "CLOSED_EMPTY");

}
