package unnamed;

/**
 * Library copy of Compose's Modifier.Companion: only the field DebugTag reads.
 */
public final class ModifierFactory implements ComposeModifier {
    public static final ModifierFactory INSTANCE = new ModifierFactory();
}
