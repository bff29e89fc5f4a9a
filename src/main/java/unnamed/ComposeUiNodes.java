/*
 * Reads the runtime's ComposeUiNode factory and setter functions once, when the class loads, and
 * holds them in static fields. Callers then build a node and apply its measure policy, composition
 * locals, key hash and modifier with them.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Compose's ComposeUiNode constructor and setters, for the Kotlin callers (to Kotlin, ComposeUiNode is internal).
 */
public final class ComposeUiNodes {
    /**
     * The fields are raw Function0 and Function2, so their element types are unchecked at each
     * use.
     */
    public static final Function0 Constructor = ComposeUiNode.Companion.getConstructor();
    public static final Function2 SetMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 SetResolvedCompositionLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 SetCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 SetModifier = ComposeUiNode.Companion.getSetModifier();
}
