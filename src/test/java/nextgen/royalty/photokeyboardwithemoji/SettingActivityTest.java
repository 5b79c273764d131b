/*
 * Checks the settings screen, its language and font grids and its sound and vibration switches, by
 * reading the values stored through SettingsPrefs and by starting a keyboard afterwards to see it
 * use them. Grid items are rebuilt from the adapters after each tap, so a test sees the marking a
 * user would see. The ad tests check that the banner and interstitial load, and that destroying
 * the activity ends the interstitial.
 */
package nextgen.royalty.photokeyboardwithemoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import nextgen.royalty.photokeyboardwithemoji.KEMO_activity.KEMO_SettingActivity;
import nextgen.royalty.photokeyboardwithemoji.KEMO_service.KEMO_KeyboardService;

import unnamed.SettingsPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private KEMO_SettingActivity start() {
        return Robolectric.buildActivity(KEMO_SettingActivity.class).setup().get();
    }

    /** The grid item as the user sees it, after the taps so far. */
    private TextView item(KEMO_SettingActivity settings, boolean font, int position) {
        // Passes null for both the reused view and the parent, so each call builds a fresh item
        // that reflects the current selection.
        return (TextView) (font ? settings.fontAdapter : settings.languageAdapter).getView(position, null, null);
    }

    private boolean marked(TextView item) {
        // An item counts as marked only when its background is a ColorDrawable of the turquoise
        // color.
        return item.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) item.getBackground()).getColor() == app.getColor(R.color.turquoise);
    }

    @Test
    public void languageTapIsSavedMarkedAndTypedByTheKeyboard() {
        KEMO_SettingActivity settings = start();
        assertEquals(3, settings.languageGrid.getAdapter().getCount());
        // Position 2 of the three-item grid is the third language.
        item(settings, false, 2).performClick();
        assertEquals("Gujarati", SettingsPrefs.getString(app, "language"));
        assertTrue(marked(item(settings, false, 2)));
        assertFalse(marked(item(settings, false, 0)));
        // A new activity marks the same item, so the mark comes from the saved preference, not
        // only from the tap.
        assertTrue(marked(item(start(), false, 2)));

        KEMO_KeyboardService keyboard = KeyboardHost.start(new EditText(app));
        // A keyboard started after the tap reads the saved language, so its first key already
        // carries that script.
        assertEquals('અ', keyboard.keyboardView.getKeyboard().getKeys().get(0).codes[0]);
    }

    @Test
    public void fontTapIsSavedAndDrawsTheKeyboard() {
        KEMO_SettingActivity settings = start();
        assertEquals(12, settings.fontGrid.getAdapter().getCount());
        // Each item is drawn in its own font, so items 0 and 2 must differ in typeface.
        assertNotEquals(item(settings, true, 0).getTypeface(), item(settings, true, 2).getTypeface());
        item(settings, true, 2).performClick();
        // The saved value is the font file name, which the keyboard view then holds as fontName.
        assertEquals("font2.ttf", SettingsPrefs.getString(app, "selectedFont"));
        assertTrue(marked(item(settings, true, 2)));

        KEMO_KeyboardService keyboard = KeyboardHost.start(new EditText(app));
        assertEquals("font2.ttf", keyboard.keyboardView.fontName);
    }

    @Test
    public void switchesShowAndSaveSoundAndVibration() {
        // Vibration is stored before the activity starts, while sound is left unset, so the
        // switches show one saved value and one default.
        SettingsPrefs.putBoolean(app, "vibration_enable", true);
        KEMO_SettingActivity settings = start();
        assertFalse(settings.soundSwitch.isChecked());
        assertTrue(settings.vibrationSwitch.isChecked());

        // Each toggle is written through at once, with no save step.
        settings.soundSwitch.toggle();
        settings.vibrationSwitch.toggle();
        assertTrue(SettingsPrefs.getBoolean(app, "sound_enable"));
        assertFalse(SettingsPrefs.getBoolean(app, "vibration_enable"));
    }

    @Test
    public void keyPressClicksAndVibratesOnlyAsSaved() {
        final int[] clicks = {0};
        KEMO_KeyboardService keyboard = KeyboardHost.start(new EditText(app));
        ShadowContextImpl context = Shadow.extract(keyboard.getBaseContext());
        // Swaps the keyboard's audio service for one that counts playSoundEffect calls, since the
        // click is played through that service.
        context.setSystemService(Context.AUDIO_SERVICE, new AudioManager(app) {
            @Override
            public void playSoundEffect(int effectType) {
                clicks[0]++;
            }
        });
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

        // With neither preference set, a press makes no sound and no vibration.
        keyboard.onPress('a');
        assertEquals(0, clicks[0]);
        assertFalse(shadowOf(vibrator).isVibrating());

        SettingsPrefs.putBoolean(app, "sound_enable", true);
        SettingsPrefs.putBoolean(app, "vibration_enable", true);
        // The preferences are read at press time, so the same keyboard instance reacts without a
        // restart.
        keyboard.onPress('a');
        assertEquals(1, clicks[0]);
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void adsLoadBackLeavesAndDestroyEndsThem() {
        ActivityController<KEMO_SettingActivity> controller = Robolectric.buildActivity(KEMO_SettingActivity.class).setup();
        KEMO_SettingActivity settings = controller.get();
        // The banner fills in once the main looper is idled, so it is checked only after that.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout banner = settings.findViewById(R.id.banner_container);
        assertEquals("Test ad", ((TextView) banner.getChildAt(0)).getText().toString());
        assertTrue(settings.interstitialAd.isAdLoaded());

        settings.findViewById(R.id.layBack).performClick();
        assertTrue(settings.isFinishing());
        controller.destroy();
        // Destroy must release the interstitial, so it is no longer loaded.
        assertFalse(settings.interstitialAd.isAdLoaded());
    }
}
