package unnamed;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Modifier;

/**
 * Compose's RowScope instance under its obfuscated name: a(weight, fill) is Modifier.weight.
 */
public final class qo1 {
    public static final qo1 a = new qo1();

    public Modifier a(float weight, boolean fill) {
        return RowScopeInstance.INSTANCE.weight(Modifier.Companion, weight, fill);
    }
}
