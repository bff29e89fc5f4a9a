package unnamed;

// Library part (savedstate SavedStateProvider, guessed; kind 23): only what TaskRunner touches.
public class StateRestorer {
    public BundleProvider provider;
}
