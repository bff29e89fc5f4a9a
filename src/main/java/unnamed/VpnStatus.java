package unnamed;

// Shape only: the rest of this class comes with its own job.
/** The tunnel status the main screen shows. */
public class VpnStatus {
}
