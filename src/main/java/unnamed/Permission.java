package unnamed;

import android.Manifest;

/**
 * The permissions the app asks for at run time, each with the system permissions it stands for.
 */
public enum Permission {
    STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    final String[] names;

    Permission(String... names) {
        this.names = names;
    }
}
