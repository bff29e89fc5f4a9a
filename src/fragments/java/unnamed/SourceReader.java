/*
 * Interface mapping a measure scope and an index to a long.
 */
package unnamed;

public interface SourceReader {
    long measureAndCache(MeasureScope measureScope, int index);
}
