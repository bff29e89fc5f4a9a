package unnamed;

import android.view.ViewGroup;

/** activity-compose's DefaultActivityContentLayoutParams (WRAP_CONTENT both ways, as there). */
public final class LayoutDefaults {
    public static final ViewGroup.LayoutParams WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private LayoutDefaults() {
    }
}
