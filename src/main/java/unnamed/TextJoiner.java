package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Joins items into one string through Kotlin's joinToString. Each set bit of mask puts that
 * argument back to its default, in order: separator ", ", prefix "", postfix "", limit -1 (no
 * limit), truncated "...", transform none.
 */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(Iterable<?> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated,
            Function1<Object, CharSequence> transform, int mask, Object unused) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 8) != 0) {
            limit = -1;
        }
        if ((mask & 16) != 0) {
            truncated = "...";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        return CollectionsKt.joinToString(items, separator, prefix, postfix, limit, truncated, transform);
    }
}
