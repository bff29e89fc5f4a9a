package unnamed;

/** The controller of SuspendBlock kind 3 (a library copy): only what that kind touches. */
public class Controller {
    public static Object createState(Controller controller, TrackerOptions options) {
        return null;
    }
}
