package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour and permission lookups on a Context, handed on to androidx ContextCompat.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
