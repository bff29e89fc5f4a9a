package unnamed;

/**
 * What the connect button does for a requested profile; the ordinal order is the one the screen expects.
 */
public enum ConnectionAction {
    CONNECT,
    DISCONNECT,
    CANCEL
}
