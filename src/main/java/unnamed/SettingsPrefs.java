package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The keyboard's settings (language, font, sound, vibration), kept in the app's default
 * SharedPreferences. A missing boolean reads as false and a missing string as null.
 */
public final class SettingsPrefs {

    private SettingsPrefs() {
    }

    public static boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
