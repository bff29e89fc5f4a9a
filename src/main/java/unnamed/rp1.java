package unnamed;

/**
 * Library copy of lifecycle's SavedStateHandle: its regular values (a).
 */
public final class rp1 {
    public jr0 a;
}
