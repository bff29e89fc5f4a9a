package unnamed;

// Library part (TaskRunner kind 8): only what TaskRunner touches.
public final class Fade {

    public Fade(FadeTarget target, float value) {
    }
}
