package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Guard for late-initialised properties: reading one before it is set throws Kotlin's
 * UninitializedPropertyAccessException naming the property.
 */
public final class Checks {
    private Checks() {
    }

    public static void fail(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
