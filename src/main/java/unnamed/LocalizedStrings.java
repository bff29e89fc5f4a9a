package unnamed;

import android.content.Context;

// Shape only: the rest of this class comes with its own job.
/** The string resolver of the composition's context (RememberHelpers.currentStrings builds it). */
public class LocalizedStrings {
    public final Context context;

    public LocalizedStrings(Context context) {
        this.context = context;
    }
}
