package unnamed;

/** The reason code of a tunnel status ("balance_empty", "sign_in_required", ...), and the empty account message. */
public final class AccessMessages {
    public static final NotificationText NONE = new NotificationText(null);

    private AccessMessages() {
    }

    public static String reasonFor(ConnectionInfo status) {
        return status != null ? status.errorCode : null;
    }
}
