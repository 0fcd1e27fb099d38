package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission check, handed on to androidx ContextCompat.checkSelfPermission.
 */
public final class PermissionCompat {
    private PermissionCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
