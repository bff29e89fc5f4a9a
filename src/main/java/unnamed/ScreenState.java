package unnamed;

// Shape only: the rest of this class comes with its own job.
/** The main screen's sync mark. */
public class ScreenState {
}
