package unnamed;

// Library part (Compose runtime MutableState; kind 27): only what TaskRunner touches.
// MainActivity names kotlinx.coroutines' MutableStateFlow so too: update(expected, value) is its updateState.
public interface StateCell {

    Object getValue();

    boolean update(Object expected, Object value);
}
