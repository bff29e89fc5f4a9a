package unnamed;

// Library part (Kotlin Pair, for bundleOf; kind 23): only what TaskRunner touches.
public final class ConfigKey {
}
