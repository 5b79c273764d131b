/*
 * Maps each ThemeConfig field to a key of the "theme_config" preferences file. getConfig builds a
 * fresh config from the stored values, filling in defaults, and saveConfig writes every field back
 * in one edit. Each getInstance call makes a new manager, so managers share only the file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import nextgen.royalty.photokeyboardwithemoji.R;

/**
 * Loads and saves the keyboard theme (ThemeConfig) in its own SharedPreferences file. Nothing
 * saved yet reads as theme_1 on the default colour.
 */
public final class ThemeManager {
    private final SharedPreferences prefs;
    private final String defaultColor;

    private ThemeManager(Context context) {
        prefs = context.getSharedPreferences("theme_config", Context.MODE_PRIVATE);
        // The default is read as the text of a colour resource, which is the form ThemeConfig
        // keeps colours in and the keyboard later parses.
        defaultColor = context.getString(R.color.theme_default);
    }

    public static ThemeManager getInstance(Context context) {
        // The application context keeps the manager from holding on to an activity.
        return new ThemeManager(context.getApplicationContext());
    }

    public ThemeConfig getConfig() {
        ThemeConfig config = new ThemeConfig();
        config.themeName = prefs.getString("themeName", "theme_1");
        config.backgroundPath = prefs.getString("backgroundPath", null);
        // With nothing saved, every background flag below reads false, so the keyboard falls back
        // to this colour.
        config.color = prefs.getString("color", defaultColor);
        config.photoBackground = prefs.getBoolean("photoBackground", false);
        config.assetBackground = prefs.getBoolean("assetBackground", false);
        config.styleBackground = prefs.getBoolean("styleBackground", false);
        config.colorBackground = prefs.getBoolean("colorBackground", false);
        config.gradientBackground = prefs.getBoolean("gradientBackground", false);
        return config;
    }

    public void saveConfig(ThemeConfig config) {
        // commit writes the file before returning, unlike apply, so a getConfig made right after
        // sees every saved field.
        prefs.edit()
                .putString("themeName", config.themeName)
                .putString("backgroundPath", config.backgroundPath)
                .putString("color", config.color)
                .putBoolean("photoBackground", config.photoBackground)
                .putBoolean("assetBackground", config.assetBackground)
                .putBoolean("styleBackground", config.styleBackground)
                .putBoolean("colorBackground", config.colorBackground)
                .putBoolean("gradientBackground", config.gradientBackground)
                .commit();
    }
}
