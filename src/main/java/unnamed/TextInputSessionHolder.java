package unnamed;

/** Compose's legacy text input adapter as SuspendBlock kind 0 (a library copy) uses it: the current request. */
public class TextInputSessionHolder {
    public TextInputSession session;
}
