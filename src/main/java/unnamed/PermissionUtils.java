package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The dialog shown after a permanent denial: its button opens this app's page in the system
 * settings, where the permission can still be given.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Its dismissal calls the listener's onDismiss, and closes PermissionActivity when that is
     * the screen it stands on.
     */
    public static void showSettingsDialog(final PermissionListener listener, final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Permission needed")
                .setMessage("Storage access was denied. Allow it in the app's settings to pick a theme.")
                .setPositiveButton("Open settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null)));
                    }
                })
                .setNegativeButton("Cancel", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.onDismiss();
                        if (context instanceof PermissionActivity) {
                            ((PermissionActivity) context).finish();
                        }
                    }
                })
                .show();
    }
}
