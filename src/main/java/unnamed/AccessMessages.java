package unnamed;

/** The reason code of a tunnel status ("balance_empty", "sign_in_required", ...). */
public final class AccessMessages {
    private AccessMessages() {
    }

    public static String reasonFor(ConnectionInfo status) {
        return status != null ? status.errorCode : null;
    }
}
