package unnamed;

// Library part (Compose runtime MutableState; kind 27): only what TaskRunner touches.
public interface StateCell {

    Object getValue();
}
