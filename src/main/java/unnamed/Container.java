package unnamed;

// Library part (TaskRunner kind 25): only what TaskRunner touches.
public class Container {
    public Ref reference;
    public PlacementState cached;
}
