/*
 * Drives the keyboard service with key events under Robolectric and checks what reaches an
 * EditText, which layout and language are shown, what a long press opens and which pixels the key
 * view draws for a saved theme. Each test gets a fresh application, text field and service from
 * KeyboardHost.start in setUp. A theme change reaches the running view only after a local
 * broadcast with the action "custom_name" and an idled main looper, so the tests save the config,
 * broadcast, then idle.
 */
package nextgen.royalty.photokeyboardwithemoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import nextgen.royalty.photokeyboardwithemoji.KEMO_activity.KEMO_SettingActivity;
import nextgen.royalty.photokeyboardwithemoji.KEMO_custom.KEMO_MyKeyboardView;
import nextgen.royalty.photokeyboardwithemoji.KEMO_service.KEMO_KeyboardService;

import unnamed.SettingsPrefs;
import unnamed.ThemeConfig;
import unnamed.ThemeManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardServiceTest {
    private Application app;
    private EditText field;
    private KEMO_KeyboardService keyboard;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        field = new EditText(app);
        keyboard = KeyboardHost.start(field);
    }

    /**
     * Sends onPress before onKey for each code, the order a keyboard view uses for a tap, so code
     * tied to either callback runs as it would in use.
     */
    private void press(int... codes) {
        for (int code : codes) {
            keyboard.onPress(code);
            keyboard.onKey(code, new int[]{code});
        }
    }

    /**
     * The label of the top-left key is how the tests tell which layout, case or language is
     * showing.
     */
    private String firstKey() {
        return keyboard.keyboardView.getKeyboard().getKeys().get(0).label.toString();
    }

    @Test
    public void typesEditsAndSwitchesLayouts() {
        // After these six codes the field must read exactly "hi .", so the newline and the delete
        // together must leave no character behind.
        press('h', 'i', ' ', '.', '\n', Keyboard.KEYCODE_DELETE);
        assertEquals("hi .", field.getText().toString());

        // Code -10 acts as shift here: the top-left label turns from "q" to "Q".
        press(-10);
        assertEquals("Q", firstKey());
        // Types the shifted key by its own code, then shifts back; the "Q" in the final text shows
        // a shifted key types the uppercase letter.
        press(keyboard.keyboardView.getKeyboard().getKeys().get(0).codes[0], -10);
        assertEquals("q", firstKey());

        // Mode change swaps to the symbol layout, whose first key is "1"; a second mode change
        // returns to letters.
        press(Keyboard.KEYCODE_MODE_CHANGE);
        assertEquals("1", firstKey());
        press('1', Keyboard.KEYCODE_MODE_CHANGE);
        assertEquals("q", firstKey());

        // Code -111 steps the saved "language" preference and rebuilds the layout; from English
        // the next step is Hindi.
        press(-111);
        assertEquals("Hindi", SettingsPrefs.getString(app, "language"));
        assertEquals("अ", firstKey());
        // Two more -111 presses from Hindi land back on English, so the cycle walked here has
        // three languages.
        press(firstKey().charAt(0), -111, -111);
        assertEquals("English", SettingsPrefs.getString(app, "language"));
        // Traces each typed character: "hi ." from the first presses, "Q" under shift, "1" from
        // the symbol layout and the first Hindi key.
        assertEquals("hi .Q1अ", field.getText().toString());
    }

    @Test
    public void hideKeyTypesNothingAndItsLongPressOpensSettings() {
        press(Keyboard.KEYCODE_CANCEL);
        assertEquals("", field.getText().toString());
        // Finds the cancel key by its code rather than by position, and expects onLongPress to
        // report the press as handled.
        for (Keyboard.Key key : keyboard.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
                assertTrue(keyboard.keyboardView.onLongPress(key));
            }
        }
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(KEMO_SettingActivity.class.getName(), settings.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the service's
        // context, not from an activity.
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The pixel at the middle of the first key's left edge, and at the top-left corner. */
    private int[] draw(KEMO_MyKeyboardView view) {
        // Width is fixed at 320 while height is UNSPECIFIED, so the view reports its own height,
        // which then sizes the layout and the bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 320, view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(320, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Keyboard.Key q = view.getKeyboard().getKeys().get(0);
        // Sampling at q.x + 2 lands just inside the first key, where the key face is painted,
        // while (0, 0) shows the view's background.
        return new int[]{bitmap.getPixel(q.x + 2, q.y + q.height / 2), bitmap.getPixel(0, 0)};
    }

    @Test
    public void savedThemeIsDrawnAndFollowsTheBroadcast() throws Exception {
        assertEquals("Roboto-Regular.ttf", SettingsPrefs.getString(app, "selectedFont"));
        int[] pixels = draw(keyboard.keyboardView);
        // With no theme saved, the key face and the corner must match these two color resources.
        assertEquals(app.getColor(R.color.color546E7A), pixels[0]);
        assertEquals(app.getColor(R.color.theme_default), pixels[1]);

        ThemeConfig config = ThemeManager.getInstance(app).getConfig();
        config.setThemeName("theme_5");
        config.setAssetBackground(true);
        config.setBackgroundPath("kemo_bg_theme/bg1.png");
        ThemeManager.getInstance(app).saveConfig(config);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("custom_name"));
        // LocalBroadcastManager delivers through a main-thread handler, so the receiver runs only
        // once the paused main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        pixels = draw(keyboard.keyboardView);
        // theme_5 changes both the key face and the label color, while the asset image now
        // supplies the corner pixel.
        assertEquals(app.getColor(R.color.bg_clay_lime), pixels[0]);
        assertEquals(Color.parseColor("#0B3D91"), pixels[1]);
        assertEquals(Color.BLACK, keyboard.keyboardView.primaryLabelColor);

        // A photo goes before any asset image.
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The asset flag stays true, so both flags are set and the photo must still take
        // precedence.
        config.setPhotoBackground(true);
        config.setBackgroundPath(photo.getPath());
        ThemeManager.getInstance(app).saveConfig(config);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("custom_name"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, draw(keyboard.keyboardView)[1]);
        // assertSame on the class demands exactly BitmapDrawable, not a subclass.
        assertSame(BitmapDrawable.class, keyboard.keyboardView.getBackground().getClass());
    }
}
