package unnamed;

/**
 * Library copy (a flow-row callback): only the member DebugTag implements.
 */
public interface DispatchTarget {
    long measureSpacing(FlowRowScope flowRowScope, int index);
}
