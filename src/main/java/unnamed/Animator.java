package unnamed;

// Library part (Compose; kind 27): only what TaskRunner touches.
public class Animator {
    public StateCell state;
    public Value holder;
}
