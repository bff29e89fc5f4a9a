package unnamed;

/**
 * Library copy of foundation's TextFieldSelectionManager mouse observer: the selection a double or triple tap keeps
 * (and whether there is one), its manager, onDragDone and updateMouseSelection.
 */
public final class MouseSelectionObserver {
    public boolean hasInitialSelection;
    public Object initialSelection;
    public Object manager;

    public void onDragDone() {}

    public long updateMouseSelection(Object value, long position, boolean isStartOfSelection, SelectionAdjustment adjustment) {
        return 0L;
    }
}
