package unnamed;

import java.util.Locale;

/**
 * The traffic text (formatTraffic: bytes as B, KB, MB or GB, or a dash when unknown). H and C are library copies
 * (the focus search's isEligibleForFocusSearch and activeChild) with no behaviour.
 */
public final class fq {
    public static LocalizedStrings formatTraffic(Long bytes) {
        if (bytes == null) {
            return new RawString("\u2014");
        }
        double value = bytes;
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        while (value >= 1024.0 && unit < units.length - 1) {
            value /= 1024.0;
            unit++;
        }
        return new RawString(unit == 0 ? bytes + " B" : String.format(Locale.ROOT, "%.1f %s", value, units[unit]));
    }

    public static boolean H(FocusTargetNode target) {
        return false;
    }

    public static FocusTargetNode C(FocusTargetNode target) {
        return null;
    }
}
