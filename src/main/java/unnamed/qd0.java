package unnamed;

/**
 * Library copy of Compose's FocusTargetNode: its focus state (G0) and properties (F0).
 */
public class qd0 extends z21 {
    public pd0 G0() {
        return null;
    }

    public FocusFlags F0() {
        return null;
    }
}
