package unnamed;

// Library part (Kotlin Function1; kind 28): only what TaskRunner touches.
public interface CoroutineFunction1 {

    Object invoke(Object arg);
}
