package unnamed;

/**
 * Library copy of foundation's SelectionAdjustment and its constants as the selection gesture picks them: None, Word,
 * Paragraph; no behaviour.
 */
public final class SelectionAdjustment {
    public static final SelectionAdjustment None = null;
    public static final SelectionAdjustment Word = null;
    public static final SelectionAdjustment Paragraph = null;
}
