package unnamed;

// Library part (unidentified library; kind 24): only what TaskRunner touches.
public abstract class OwnerImpl implements Owner {
}
