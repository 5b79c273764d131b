package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

/**
 * The see-through screen that PermissionManager.request starts: it asks the system for the
 * pending permission and tells the pending listener. A denial that the system will not ask again
 * (no rationale to show) is permanent: the listener then shows its settings dialog here, and
 * this screen stays until that dialog goes.
 */
public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, PermissionManager.pendingPermission.names, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Permission permission = PermissionManager.pendingPermission;
        PermissionListener listener = PermissionManager.pendingListener;
        // An empty answer means the request was cancelled: a plain denial.
        boolean granted = grantResults.length > 0;
        boolean permanently = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                permanently |= !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        if (granted) {
            listener.onGranted(permission);
            finish();
        } else {
            listener.onDenied(permission, permanently);
            if (permanently) {
                listener.showSettingsDialog(this);
            } else {
                finish();
            }
        }
    }
}
