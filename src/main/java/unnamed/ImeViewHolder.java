package unnamed;

// Library part (Compose ui InputMethodManagerImpl, holding its view; kind 13): only what TaskRunner touches.
public class ImeViewHolder {
    public Object target;
}
