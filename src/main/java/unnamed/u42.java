package unnamed;

/**
 * Library copy of foundation's TextFieldSelectionManager state as the mouse observer reads it.
 */
public final class u42 {
    public TextLayoutRef d;
    public md0 l;
    public long o;
    public int t;

    public boolean j() {
        return false;
    }

    public TextValueRef m() {
        return null;
    }

    public void h(boolean value) {}
}
