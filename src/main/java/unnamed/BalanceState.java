package unnamed;

import java.util.Set;

/** The low-data warning bookkeeping: the account that owns the warnings and the thresholds already warned of. */
public final class BalanceState {
    public final String owner;
    public final Set<String> warned;

    public BalanceState(String owner, Set<String> warned) {
        this.owner = owner;
        this.warned = warned;
    }
}
