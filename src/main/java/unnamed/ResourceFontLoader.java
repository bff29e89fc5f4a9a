package unnamed;

import android.content.Context;
import android.graphics.Typeface;

// compose ui-text ResourceFont.load(context) (library copy, shape only).
public final class ResourceFontLoader {
    public static Typeface resolve(FontRequest font, Context context) {
        return null;
    }
}
