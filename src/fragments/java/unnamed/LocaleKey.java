/*
 * Wraps a Locale so that equality, hashing and the string form all go through its language tag, so
 * two locales with the same tag act as the same key.
 */
package unnamed;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class LocaleKey {
    public final Locale locale;

    public LocaleKey(Locale locale) {
        this.locale = locale;
    }

    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof LocaleKey)) return false;
        if (this == obj) return true;
        return Intrinsics.areEqual(this.locale.toLanguageTag(), ((LocaleKey) obj).locale.toLanguageTag());
    }

    /**
     * Hashes the same tag that equals compares, which keeps equal keys in the same hash bucket.
     */
    public final int hashCode() {
        return this.locale.toLanguageTag().hashCode();
    }

    public final String toString() {
        return this.locale.toLanguageTag();
    }
}
