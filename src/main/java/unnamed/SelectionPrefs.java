package unnamed;

/** The server selection: follow the connected server, or the server the user selected (its profile id). */
public final class SelectionPrefs {
    public final boolean followConnected;
    public final String selectedProfileId;

    public SelectionPrefs(boolean followConnected, String selectedProfileId) {
        this.followConnected = followConnected;
        this.selectedProfileId = selectedProfileId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SelectionPrefs && ((SelectionPrefs) other).followConnected == followConnected
                && Equality.areEqual(((SelectionPrefs) other).selectedProfileId, selectedProfileId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(followConnected, selectedProfileId);
    }
}
