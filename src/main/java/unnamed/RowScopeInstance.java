/*
 * Gives a row weight modifier through one shared instance, with no RowScope receiver needed.
 */
package unnamed;

import androidx.compose.ui.Modifier;

/**
 * Compose's RowScope instance: weight(weight, fill) is Modifier.weight.
 */
public final class RowScopeInstance {
    public static final RowScopeInstance INSTANCE = new RowScopeInstance();

    public Modifier weight(float weight, boolean fill) {
        // Starts from the empty Modifier, so the result holds only the weight.
        return androidx.compose.foundation.layout.RowScopeInstance.INSTANCE.weight(Modifier.Companion, weight, fill);
    }
}
