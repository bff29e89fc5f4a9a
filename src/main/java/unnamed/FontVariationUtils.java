package unnamed;

import java.util.List;

// compose ui-util List.fastJoinToString (library copy, shape only).
public final class FontVariationUtils {
    public static String joinToString(List list, CharSequence separator, Formatter transform, int defaultsMask) {
        return "";
    }
}
