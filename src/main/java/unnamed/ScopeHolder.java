package unnamed;

// Library part (unidentified library; kind 12): only what TaskRunner touches.
public interface ScopeHolder {

    Object getContext();
}
