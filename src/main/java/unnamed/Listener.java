package unnamed;

/** A listener of ActionHandler kind 4 (a library copy). */
public interface Listener {
}
