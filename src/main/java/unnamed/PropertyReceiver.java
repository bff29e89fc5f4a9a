package unnamed;

/** The semantics receiver of ActionHandler kind 7 (a library copy). */
public interface PropertyReceiver {
}
