package unnamed;

import android.content.Context;

/**
 * Hears the answer to PermissionManager.request. showSettingsDialog is called, on the asking
 * screen, after a permanent denial; onDismiss when that dialog goes away.
 */
public interface PermissionListener {
    void onGranted(Permission permission);

    void onDenied(Permission permission, boolean permanently);

    void showSettingsDialog(Context context);

    void onDismiss();
}
