/*
 * Declares a factory that builds a Call for a given Request.
 */
package unnamed;

public interface CallFactory extends Factory {
   Call newCall(Request request);
}
