package nextgen.royalty.photokeyboardwithemoji.KEMO_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import nextgen.royalty.photokeyboardwithemoji.KEMO_activity.KEMO_SettingActivity;
import nextgen.royalty.photokeyboardwithemoji.KEMO_custom.KEMO_MyKeyboardView;
import nextgen.royalty.photokeyboardwithemoji.R;

import unnamed.CustomKeyboard;
import unnamed.SettingsPrefs;
import unnamed.ThemeConfig;
import unnamed.ThemeManager;

/**
 * The keyboard: types the saved language's letters, capitals after shift (-10), symbols after
 * ?123 (-2), steps through the languages on -111, hides on -3 and opens the settings on -100 (a
 * long press of -3). Its keys are drawn by KEMO_MyKeyboardView in the saved theme, applied when
 * the keyboard starts and on each "custom_name" broadcast.
 */
public class KEMO_KeyboardService extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    /** The settings grid's languages, in the order the language key steps through them. */
    public static final String[] LANGUAGES = {"English", "Hindi", "Gujarati"};
    public static final int[] LANGUAGE_LAYOUTS = {R.xml.kemo_qwerty, R.xml.kemo_hindi, R.xml.kemo_gujarati};

    public KEMO_MyKeyboardView keyboardView;
    public CustomKeyboard letters, capitals, symbols;
    public int language;

    public final BroadcastReceiver themeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (keyboardView != null) {
                applyTheme();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LocalBroadcastManager.getInstance(this).registerReceiver(themeReceiver, new IntentFilter("custom_name"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(themeReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        // KEMO_MyKeyboardView's constructor loads the saved font, so there must be one.
        if (SettingsPrefs.getString(this, "selectedFont") == null) {
            SettingsPrefs.putString(this, "selectedFont", "Roboto-Regular.ttf");
        }
        keyboardView = new KEMO_MyKeyboardView(this, null);
        keyboardView.setOnKeyboardActionListener(this);
        capitals = new CustomKeyboard(this, R.xml.kemo_qwerty_caps);
        symbols = new CustomKeyboard(this, R.xml.kemo_symbols);
        // Its letters and theme come in onStartInputView, which runs before it is shown.
        return keyboardView;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        showLanguage();
        applyTheme();
    }

    /** Shows the letters of the saved language; English when none is saved. */
    public void showLanguage() {
        language = Math.max(0, Arrays.asList(LANGUAGES).indexOf(SettingsPrefs.getString(this, "language")));
        letters = new CustomKeyboard(this, LANGUAGE_LAYOUTS[language]);
        keyboardView.setKeyboard(letters);
    }

    /** Draws the keys in the saved theme and font, on the saved background. */
    public void applyTheme() {
        ThemeConfig config = ThemeManager.getInstance(this).getConfig();
        int theme = Integer.parseInt(config.getThemeName().substring("theme_".length())) - 1;
        int normal = themeResource(R.array.key_normal, theme);
        int pressed = themeResource(R.array.key_pressed, theme);
        int special = themeResource(R.array.key_special, theme);
        int label = getResources().getColor(themeResource(R.array.key_label, theme));

        keyboardView.setKeyDrawables(normal, special, special, special, pressed, special, normal, special);
        keyboardView.setNormalAndPressedDrawables(normal, pressed);
        keyboardView.setIconDrawables(normal, pressed);
        keyboardView.setIconBitmaps(R.drawable.kemo_ic_delete, R.drawable.kemo_ic_shift,
                R.drawable.kemo_ic_language, R.drawable.kemo_ic_enter);
        keyboardView.setLabelColors(label, label);
        keyboardView.setColorTextSpace(label);
        keyboardView.setTypeface(Typeface.createFromAsset(getAssets(),
                "kemo_fonts/" + SettingsPrefs.getString(this, "selectedFont")));
        keyboardView.setSubtypeOnSpaceKey(
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).getCurrentInputMethodSubtype());
        keyboardView.setBackground(background(config));
    }

    /** The resource at the theme's index of a typed array of res/values/arrays.xml. */
    public int themeResource(int array, int theme) {
        TypedArray items = getResources().obtainTypedArray(array);
        int id = items.getResourceId(theme, 0);
        items.recycle();
        return id;
    }

    /** The photo file, else the asset image (background or style), else the colour. */
    public Drawable background(ThemeConfig config) {
        if (config.isPhotoBackground()) {
            return Drawable.createFromPath(config.getBackgroundPath());
        }
        if (config.isAssetBackground() || config.isStyleBackground()) {
            try (InputStream in = getAssets().open(config.getBackgroundPath())) {
                return Drawable.createFromStream(in, config.getBackgroundPath());
            } catch (IOException e) {
                return null;
            }
        }
        return new ColorDrawable(Color.parseColor(config.getColor()));
    }

    /** The click and the vibration of a key press, as the settings ask. */
    @Override
    public void onPress(int primaryCode) {
        if (SettingsPrefs.getBoolean(this, "sound_enable")) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
        }
        if (SettingsPrefs.getBoolean(this, "vibration_enable")) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(40);
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                getCurrentInputConnection().deleteSurroundingText(1, 0);
                break;
            case -10:
                keyboardView.setKeyboard(keyboardView.getKeyboard() == capitals ? letters : capitals);
                break;
            case Keyboard.KEYCODE_MODE_CHANGE:
                keyboardView.setKeyboard(keyboardView.getKeyboard() == symbols ? letters : symbols);
                break;
            case -111:
                SettingsPrefs.putString(this, "language", LANGUAGES[(language + 1) % LANGUAGES.length]);
                showLanguage();
                break;
            case Keyboard.KEYCODE_CANCEL:
                requestHideSelf(0);
                break;
            case -100:
                startActivity(new Intent(this, KEMO_SettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            default:
                // Letters, space (32), '.' (46) and enter (10) are typed as they are.
                getCurrentInputConnection().commitText(String.valueOf((char) primaryCode), 1);
        }
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        getCurrentInputConnection().commitText(text, 1);
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
