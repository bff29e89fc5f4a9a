package unnamed;

// Library part (unidentified library; kind 12): only what TaskRunner touches.
public final class FlowUtils {

    public static Object asFlow(Object context) {
        return null;
    }
}
