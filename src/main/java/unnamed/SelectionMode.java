/*
 * Handle states; ActionHandler treats only Selection specially for back keys.
 */
package unnamed;

public enum SelectionMode {
    None,
    Selection,
    Cursor
}
