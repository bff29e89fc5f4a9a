/*
 * Records System.nanoTime once, when the class is initialized, alongside a constant mode value of
 * 0.
 */
package unnamed;

public abstract class StartupTimes {
    public static final int defaultMode = 0;
    public static final long startNanos = System.nanoTime();
}
