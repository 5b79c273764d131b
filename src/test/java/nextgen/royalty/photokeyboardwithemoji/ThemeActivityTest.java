/*
 * Checks the theme screen: its style, background-image and color grids, the gallery pick with
 * cropping, and the banner, each time by reading the saved ThemeConfig and the running keyboard's
 * view. setUp starts the keyboard before any theme screen so the broadcast sent on each save
 * reaches a live service, and runs AsyncTask work inline so the grid lists load during start.
 * After a tap the main looper is idled wherever the keyboard's view is checked, since the save
 * reaches it through a posted broadcast. The gallery path runs chooser, interstitial, crop
 * activity and result in order, passing the image path and cropped bitmap through CropHolder.
 */
package nextgen.royalty.photokeyboardwithemoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import nextgen.royalty.photokeyboardwithemoji.KEMO_activity.KEMO_CropActivity;
import nextgen.royalty.photokeyboardwithemoji.KEMO_activity.KEMO_ThemeActivity;
import nextgen.royalty.photokeyboardwithemoji.KEMO_service.KEMO_KeyboardService;

import unnamed.CropHolder;
import unnamed.ThemeConfig;
import unnamed.ThemeManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeActivityTest {
    private Application app;
    private KEMO_KeyboardService keyboard;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Inline execution makes the grids' background loading finish before start returns; one
        // test swaps this for a queue to control the timing.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        keyboard = KeyboardHost.start(new EditText(app));
    }

    private KEMO_ThemeActivity start() {
        KEMO_ThemeActivity themes = Robolectric.buildActivity(KEMO_ThemeActivity.class).setup().get();
        // Idling delivers the results posted back from loading, so the grid has items once start
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return themes;
    }

    private ThemeConfig saved() {
        return ThemeManager.getInstance(app).getConfig();
    }

    @Test
    public void styleTapSavesTheThemeAndTheKeyboardShowsIt() {
        KEMO_ThemeActivity themes = start();
        assertEquals(7, themes.backgroundGrid.getAdapter().getCount());
        // Position 2 saves theme_3 with style_bg3.png: names are numbered from 1 while positions
        // start at 0.
        themes.backgroundGrid.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("theme_3", saved().getThemeName());
        assertTrue(saved().isStyleBackground());
        assertEquals("kemo_style_demo/style_bg3.png", saved().getBackgroundPath());
        // The tap also brings the soft keyboard up.
        assertTrue(shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        // The broadcast has reached the running keyboard.
        assertEquals(keyboard.themeResource(R.array.key_normal, 2), keyboard.keyboardView.normalKeyDrawable);
        Bitmap background = ((BitmapDrawable) keyboard.keyboardView.getBackground()).getBitmap();
        assertEquals(Color.parseColor("#D6EAF8"), background.getPixel(0, 0));
    }

    @Test
    public void backgroundTapSavesTheAssetImage() {
        KEMO_ThemeActivity themes = start();
        themes.findViewById(R.id.chooseBackground).performClick();
        // The background tab swaps the grid's adapter to four asset images.
        assertEquals(4, themes.backgroundGrid.getAdapter().getCount());
        // Position 1 saves bg2.png and switches the flags from style to asset.
        themes.backgroundGrid.performItemClick(null, 1, 1);

        assertTrue(saved().isAssetBackground());
        assertFalse(saved().isStyleBackground());
        assertEquals("kemo_bg_theme/bg2.png", saved().getBackgroundPath());

        // Back on the style panel, a tap is a style again.
        themes.findViewById(R.id.chooseStyle).performClick();
        assertEquals(7, themes.backgroundGrid.getAdapter().getCount());
        themes.backgroundGrid.performItemClick(null, 0, 0);
        assertEquals("kemo_style_demo/style_bg1.png", saved().getBackgroundPath());
    }

    @Test
    public void tabsTappedBeforeTheStylesLoadShowTheirListOnceLoaded() {
        List<Runnable> loading = new ArrayList<>();
        // Queues the loading task instead of running it, so both tabs are tapped before any list
        // exists.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        KEMO_ThemeActivity themes = start();
        themes.findViewById(R.id.chooseStyle).performClick();
        themes.findViewById(R.id.chooseBackground).performClick();
        // Runs only the first queued task, then idles to deliver its result; the grid must then
        // show the list of the last tab tapped.
        loading.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, themes.backgroundGrid.getAdapter().getCount());
        themes.backgroundGrid.performItemClick(null, 1, 1);
        assertEquals("kemo_bg_theme/bg2.png", saved().getBackgroundPath());
    }

    @Test
    public void colourTapSavesTheColourAndClearsTheImages() {
        KEMO_ThemeActivity themes = start();
        // The color tab shows its own grid and hides the image grid, unlike the other two tabs.
        themes.findViewById(R.id.chooseColor).performClick();
        assertEquals(View.VISIBLE, themes.colorGrid.getVisibility());
        assertEquals(View.GONE, themes.backgroundGrid.getVisibility());
        assertEquals(36, themes.colorGrid.getAdapter().getCount());
        themes.colorGrid.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        // A color choice clears all three image flags, so the keyboard falls back to a plain
        // color.
        assertFalse(saved().isStyleBackground() || saved().isAssetBackground() || saved().isPhotoBackground());
        assertEquals(app.getColor(R.color.bg_clay_black),
                ((ColorDrawable) keyboard.keyboardView.getBackground()).getColor());
    }

    @Test
    public void galleryPhotoIsCroppedAndBecomesThePhotoBackground() throws Exception {
        KEMO_ThemeActivity themes = start();
        // A style is chosen first, so the later assertions show the photo replacing it.
        themes.backgroundGrid.performItemClick(null, 0, 0);
        themes.findViewById(R.id.layGallery).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(themes).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        assertEquals("image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 200 by 100 image gives the crop a known size to check against.
            Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.RED);
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(themes).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The interstitial comes first, after the ad dialog's 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        ShadowActivity.IntentForResult crop = shadowOf(themes).getNextStartedActivityForResult();
        // Request code 3 is the crop step, and the picked image has been copied to tempPhotoFile,
        // whose path is handed over through CropHolder.
        assertEquals(3, crop.requestCode);
        assertEquals(themes.tempPhotoFile.getPath(), CropHolder.imagePath);

        KEMO_CropActivity cropper = Robolectric.buildActivity(KEMO_CropActivity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.btnCrop).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The crop keeps the full height of 100 and narrows the width from 200 to 167.
        assertEquals(167, CropHolder.croppedBitmap.getWidth());
        assertEquals(100, CropHolder.croppedBitmap.getHeight());

        // The crop result carries no data; the theme screen reads the bitmap from CropHolder and
        // saves it to a file.
        shadowOf(themes).receiveResult(crop.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saved().isPhotoBackground());
        assertFalse(saved().isStyleBackground());
        Bitmap saved = BitmapFactory.decodeFile(saved().getBackgroundPath());
        // The saved file keeps the cropped width of 167, so the crop, not the original pick, is
        // what was stored.
        assertEquals(167, saved.getWidth());
        assertTrue(keyboard.keyboardView.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void cancelledPickChangesNothing() {
        KEMO_ThemeActivity themes = start();
        themes.findViewById(R.id.layGallery).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(themes).getNextStartedActivityForResult();
        shadowOf(themes).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        // Idling past the ad delay shows that a cancelled pick never leads on to the crop step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(themes).getNextStartedActivityForResult());
        assertFalse(saved().isPhotoBackground());
    }

    @Test
    public void bannerShowsOnlyOnlineAndBackLeaves() {
        KEMO_ThemeActivity themes = start();
        assertEquals(View.VISIBLE, themes.bottomBanner.getVisibility());
        assertEquals(1, themes.bottomBanner.getChildCount());
        themes.findViewById(R.id.layBack).performClick();
        assertTrue(themes.isFinishing());

        // Going offline and starting a new instance shows the banner is decided at creation:
        // hidden and never built.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        themes = start();
        assertEquals(View.GONE, themes.bottomBanner.getVisibility());
        assertNull(themes.bannerAd);
    }
}
