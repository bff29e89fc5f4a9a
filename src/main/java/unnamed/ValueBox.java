package unnamed;

/** A boxed value of ActionHandler kind 7 (a library copy). */
public class ValueBox {
    public Object value;
}
