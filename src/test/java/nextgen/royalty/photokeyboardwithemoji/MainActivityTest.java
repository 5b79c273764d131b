/*
 * Checks the launcher setup screen: two steps, usage access and then this keyboard as default
 * input method, shown as two switches and two cards whose clickability moves on as each step
 * completes. It also covers the storage-permission path to the theme screen, the interstitial
 * before settings, the store links, the native ad, the one-time default theme and leaving on a
 * second back press. setUp resets the default input method to the stock one and grants usage
 * access, so a test that needs another state changes it before starting the activity. Reading the
 * next started intent consumes it, so a later null means nothing further was launched.
 */
package nextgen.royalty.photokeyboardwithemoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import nextgen.royalty.photokeyboardwithemoji.KEMO_activity.KEMO_MainActivity;
import nextgen.royalty.photokeyboardwithemoji.KEMO_activity.KEMO_SettingActivity;
import nextgen.royalty.photokeyboardwithemoji.KEMO_activity.KEMO_ThemeActivity;

import unnamed.PermissionActivity;
import unnamed.ThemeConfig;
import unnamed.ThemeManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Tests share the KeyboardHost default, so each starts from the stock keyboard and only
        // switches to this one where its case needs it.
        KeyboardHost.setDefaultIme(KeyboardHost.STOCK_IME);
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Sets the usage-stats app op for this package's own uid, the permission the first step waits
     * for.
     */
    private void setUsageAccess(int mode) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    private KEMO_MainActivity start() {
        return Robolectric.buildActivity(KEMO_MainActivity.class).setup().get();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Compares all four setup indicators at once; step1 and step2 are the switches, card1 and
     * card2 whether each card still takes taps.
     */
    private void assertState(KEMO_MainActivity main, boolean step1, boolean step2, boolean card1, boolean card2) {
        assertEquals(step1, main.activateSwitch.isChecked());
        assertEquals(step2, main.keyboardSwitch.isChecked());
        assertEquals(card1, main.firstStepCard.isClickable());
        assertEquals(card2, main.secondStepCard.isClickable());
    }

    @Test
    public void firstStepOpensUsageAccessSettingsUntilGranted() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        KEMO_MainActivity main = start();
        // With no usage access the first card is the only one that takes taps.
        assertState(main, false, false, true, false);
        main.firstStepCard.performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextStarted().getAction());

        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // Once access is granted, a tap only checks the switch and launches nothing.
        main.firstStepCard.performClick();
        assertTrue(main.activateSwitch.isChecked());
        assertNull(nextStarted());
    }

    @Test
    public void onResumeShowsTheThreeSetupStates() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        ActivityController<KEMO_MainActivity> controller = Robolectric.buildActivity(KEMO_MainActivity.class).setup();
        KEMO_MainActivity main = controller.get();
        assertState(main, false, false, true, false);

        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // The screen re-reads both steps on resume, so pausing and resuming is what makes the new
        // grant show.
        controller.pause().resume();
        assertState(main, true, false, false, true);

        KeyboardHost.setDefaultIme(KeyboardHost.OWN_IME);
        controller.pause().resume();
        // With this keyboard as default, both switches are on and neither card takes taps.
        assertState(main, true, true, false, false);
    }

    @Test
    public void secondStepOpensThePickerAndLocksBothCardsWhenThisKeyboardIsChosen() {
        ActivityController<KEMO_MainActivity> controller = Robolectric.buildActivity(KEMO_MainActivity.class).setup();
        KEMO_MainActivity main = controller.get();
        main.secondStepCard.performClick();
        // Two taps must leave a single receiver registered for ACTION_INPUT_METHOD_CHANGED, not
        // one per tap.
        main.secondStepCard.performClick();
        assertEquals(1, pickerReceivers());
        assertFalse(main.keyboardSwitch.isChecked());

        // Another keyboard chosen in the picker changes nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The stock keyboard is still the default, so step two stays open.
        assertState(main, true, false, false, true);

        KeyboardHost.setDefaultIme(KeyboardHost.OWN_IME);
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertState(main, true, true, false, false);
        controller.destroy();
        // Destroying the activity must unregister the receiver.
        assertEquals(0, pickerReceivers());
    }

    private long pickerReceivers() {
        // Counts registered receivers whose filter names the input-method-changed action.
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction(Intent.ACTION_INPUT_METHOD_CHANGED)).count();
    }

    @Test
    public void selectThemeOpensThemesOnlyWithStorageAccessAndBothSteps() {
        // Storage access is granted up front, so only the two setup steps decide the outcome here.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        KEMO_MainActivity main = start();
        main.findViewById(R.id.ivSelectTheme).performClick();
        assertNull(nextStarted());
        // Without step two the tap shows this toast and starts nothing.
        assertEquals("First complete above two step.", ShadowToast.getTextOfLatestToast());

        KeyboardHost.setDefaultIme(KeyboardHost.OWN_IME);
        // A fresh activity is started so it reads the new default keyboard.
        main = start();
        main.findViewById(R.id.ivSelectTheme).performClick();
        assertEquals(KEMO_ThemeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Taps "Select theme" without storage access and answers the system's question. */
    private PermissionActivity askStorage(boolean showRationale, int answer) {
        // The keyboard is made the default first so the theme tap is blocked only by storage
        // access.
        KeyboardHost.setDefaultIme(KeyboardHost.OWN_IME);
        start().findViewById(R.id.ivSelectTheme).performClick();
        Intent ask = nextStarted();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // The helper activity asks the system at once, so its next started intent must be the
        // permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        for (String permission : asked) {
            // Sets the rationale flag for each permission that was asked, so the activity can tell
            // a plain denial from a permanent one.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, showRationale);
        }
        // Request code 1 and a two-entry result array: this expects exactly two permissions to
        // have been asked.
        activity.onRequestPermissionsResult(1, asked, new int[]{answer, answer});
        return activity;
    }

    @Test
    public void storageGrantedWhenAskedOpensThemes() {
        PermissionActivity activity = askStorage(false, PackageManager.PERMISSION_GRANTED);
        assertEquals(KEMO_ThemeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storageDeniedDoesNothing() {
        // A denial with a rationale still allowed is a plain no: no dialog, no launch, and the
        // helper closes.
        PermissionActivity activity = askStorage(true, PackageManager.PERMISSION_DENIED);
        assertNull(nextStarted());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storageDeniedForGoodOffersTheAppSettingsPage() {
        // A denial with no rationale allowed is the permanent case, so the helper stays open
        // behind a dialog.
        PermissionActivity activity = askStorage(false, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is addressed with a "package:" URI for this app.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsOpenAfterTheInterstitialWhenOneIsLoaded() {
        KEMO_MainActivity main = start();
        // The ad is loaded by the time setup finishes, so the dialog path below is taken.
        assertTrue(main.interstitialAd.isAdLoaded());
        main.findViewById(R.id.laySetting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.gifView)).getDrawable());
        assertNull(nextStarted());

        // The settings screen opens only after the dialog's 3000 ms have passed, and the dialog is
        // gone by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(dialog.isShowing());
        assertEquals(KEMO_SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void settingsOpenAtOnceWithNoInterstitial() {
        KEMO_MainActivity main = start();
        // With the ad destroyed, the tap skips the dialog and opens settings straight away.
        main.interstitialAd.destroy();
        main.findViewById(R.id.laySetting).performClick();
        assertEquals(KEMO_SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateShareAndMoreOpenTheStore() {
        KEMO_MainActivity main = start();
        // The store page is built from the package name, so both rate and share carry this link.
        String page = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        main.findViewById(R.id.ivRate).performClick();
        assertEquals(page, nextStarted().getDataString());

        main.findViewById(R.id.ivShare).performClick();
        // Share goes through a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(page, share.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.ivMore).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Photo%20Keyboard%20Apps", nextStarted().getDataString());
    }

    @Test
    public void nativeAdFillsTheBottomAreaOnlyOnline() {
        KEMO_MainActivity main = start();
        assertEquals(View.VISIBLE, main.bottomLayout.getVisibility());
        assertEquals("Test advertiser", ((TextView) main.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Sponsored", ((TextView) main.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
        // The ad-choices container holds exactly one view when the ad shows.
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.ad_choices_container)).getChildCount());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline; a new activity is started so it sees that at
        // creation.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main = start();
        assertEquals(View.GONE, main.bottomLayout.getVisibility());
        // Offline, the native ad is never created, not just hidden.
        assertNull(main.nativeAd);
    }

    @Test
    public void firstRunSavesTheDefaultThemeOnce() {
        start();
        ThemeConfig config = ThemeManager.getInstance(app).getConfig();
        assertEquals("theme_1", config.getThemeName());
        assertTrue(config.isStyleBackground());
        // The first start writes theme_1 as a style background with the first style image.
        assertEquals("kemo_style_demo/style_bg1.png", config.getBackgroundPath());

        config.setThemeName("theme_4");
        ThemeManager.getInstance(app).saveConfig(config);
        // A second start must not overwrite a config that is already saved.
        start();
        assertEquals("theme_4", ThemeManager.getInstance(app).getConfig().getThemeName());
    }

    @Test
    public void backTwiceLeaves() {
        KEMO_MainActivity main = start();
        // The first back press only shows the toast; the second, with no time advanced, finishes
        // the activity.
        main.onBackPressed();
        assertEquals("Please click Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
