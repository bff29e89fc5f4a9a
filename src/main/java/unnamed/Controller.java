package unnamed;

/** Library copies: the controller of TaskRunner kind 14 and of SuspendBlock kind 3, only what those kinds touch. */
public abstract class Controller {
    public abstract boolean isReady();

    public abstract boolean isDone();

    public static Object createState(Controller controller, TrackerOptions options) {
        return null;
    }
}
