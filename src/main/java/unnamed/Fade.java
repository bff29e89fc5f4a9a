package unnamed;

// Library part (unidentified library; kind 8): only what TaskRunner touches.
public final class Fade {

    public Fade(FadeTarget target, float value) {
    }
}
