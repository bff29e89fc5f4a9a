package unnamed;

/** Compose's text input request adapter as SuspendBlock kind 0 (a library copy) builds it. */
public class InputRequestAdapter {
    public InputRequestAdapter(InputRequest request) {
    }
}
