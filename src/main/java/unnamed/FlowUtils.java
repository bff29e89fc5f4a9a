package unnamed;

// Library part (TaskRunner kind 12): only what TaskRunner touches.
public final class FlowUtils {

    public static Object asFlow(Object context) {
        return null;
    }
}
