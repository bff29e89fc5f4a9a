package unnamed;

/** Kotlin's Function1 of a lazy list item as ActionHandler kinds 8 and 9 (library copies) call it. */
public interface ItemMapper {
    Object invoke(Object item);
}
