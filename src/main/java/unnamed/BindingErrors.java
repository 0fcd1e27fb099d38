package unnamed;

/**
 * Failures of the generated view bindings. Each throws a NullPointerException with the given
 * message ("Missing required view with ID: ..." or "rootView"), as generated bindings do.
 */
public final class BindingErrors {
    private BindingErrors() {
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    public static void missingView(String message) {
        throw new NullPointerException(message);
    }

    public static void raise(String message) {
        throw new NullPointerException(message);
    }

    public static void reportMissingView(String message) {
        throw new NullPointerException(message);
    }

    public static void throwError(String message) {
        throw new NullPointerException(message);
    }

    public static void throwMissingView(String message) {
        throw new NullPointerException(message);
    }
}
