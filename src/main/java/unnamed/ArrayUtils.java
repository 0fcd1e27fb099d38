package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Array helpers handed on to the Kotlin standard library.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static <T> List<T> toMutableList(T[] array) {
        return ArraysKt.toMutableList(array);
    }
}
