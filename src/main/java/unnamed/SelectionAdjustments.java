package unnamed;

/**
 * Library copy of foundation's SelectionAdjustment constants as the selection gesture picks them: None, Word,
 * Paragraph; no behaviour.
 */
public final class SelectionAdjustments {
    public static final vk1 None = null;
    public static final vk1 Word = null;
    public static final vk1 Paragraph = null;
}
