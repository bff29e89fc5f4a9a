package unnamed;

// Library part (TaskRunner kind 25): only what TaskRunner touches.
public enum Lookup {
    ACTIVE,
}
