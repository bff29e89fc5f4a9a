package unnamed;

import android.view.View;

/**
 * Receives insets for a view and returns the insets to pass on.
 */
public interface WindowInsetsListener {
    InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets);
}
