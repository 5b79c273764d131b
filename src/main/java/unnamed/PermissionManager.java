package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Checks and asks for a Permission. request works from any context (the application's too): it
 * starts PermissionActivity, which asks the system and tells the listener.
 */
public final class PermissionManager {
    static Permission pendingPermission;
    static PermissionListener pendingListener;

    private final Permission permission;

    private PermissionManager(Permission permission) {
        this.permission = permission;
    }

    public static PermissionManager of(Permission permission) {
        return new PermissionManager(permission);
    }

    public boolean isGranted(Context context) {
        for (String name : permission.names) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void request(Context context, PermissionListener listener) {
        pendingPermission = permission;
        pendingListener = listener;
        context.startActivity(new Intent(context, PermissionActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
