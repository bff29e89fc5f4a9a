package unnamed;

// Library part (Compose runtime Recomposer.State; kind 21): only what TaskRunner touches.
public enum RecomposerState {
    ShuttingDown,
}
