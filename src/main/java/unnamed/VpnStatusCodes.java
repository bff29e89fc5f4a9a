package unnamed;

// Shape only: the rest of this class comes with its own job.
/** The error code of a tunnel status. */
public final class VpnStatusCodes {
    private VpnStatusCodes() {
    }

    public static String errorCode(VpnStatus status) {
        throw new UnsupportedOperationException("VpnStatusCodes.errorCode comes with the main screen job");
    }
}
