package unnamed;

import android.content.Context;

import androidx.core.content.PermissionChecker;

/**
 * Permission check that also honours app ops, for apps targeting below API 23; handed on to
 * androidx PermissionChecker.checkSelfPermission.
 */
public final class LegacyPermissionChecker {
    private LegacyPermissionChecker() {
    }

    public static int checkPermission(Context context, String permission) {
        return PermissionChecker.checkSelfPermission(context, permission);
    }
}
