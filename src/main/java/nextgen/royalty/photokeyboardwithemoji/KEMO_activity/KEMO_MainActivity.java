/*
 * Walks the user through turning on the keyboard in two steps: granting usage access and then
 * choosing this app as the default input method. Two switches record progress. onResume, the
 * step-card taps and InputMethodChangedReceiver all set them, and openThemes reads them to decide
 * whether the theme screen may open. onCreate loads a native ad into the bottom area when a
 * network is present and starts loading an interstitial. It then calls initViews, so
 * interstitialAd already exists when the settings button reads it. On the first launch a default
 * image-background theme is saved to the shared ThemeManager config.
 */
package nextgen.royalty.photokeyboardwithemoji.KEMO_activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import lal.adhish.gifprogressbar.GifView;

import nextgen.royalty.photokeyboardwithemoji.R;

import unnamed.AppLinks;
import unnamed.BaseActivity;
import unnamed.Permission;
import unnamed.PermissionListener;
import unnamed.PermissionManager;
import unnamed.PermissionUtils;
import unnamed.ThemeConfig;
import unnamed.ThemeManager;

/**
 * Activity that holds the setup state in its switches and card clickability, and owns the ad
 * objects, the wait dialog and the input-method receiver that onDestroy releases.
 */
public class KEMO_MainActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout nativeAdLayout, adContainer;
    public AlertDialog adDialog;
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;
    public SwitchCompat activateSwitch, keyboardSwitch;
    public CardView firstStepCard, secondStepCard;
    public ImageView firstImage, secondImage;
    public LinearLayout bottomLayout;
    /**
     * Set by the first back press and never cleared, so every later back press closes the
     * activity.
     */
    public boolean exitPending = false;
    public boolean permissionGranted;
    /**
     * Non-null only after the second step card has been tapped; it is kept so it can be
     * unregistered on the next tap or in onDestroy.
     */
    public BroadcastReceiver inputMethodReceiver;

    /**
     * Binds the step switches and cards, starts the decorative spinners, and wires every button.
     * Run from onCreate after setContentView, because each findViewById here needs the inflated
     * layout.
     */
    public final void initViews() {

        activateSwitch = findViewById(R.id.activateKeyboard);
        keyboardSwitch = findViewById(R.id.switchKeyboard);
        firstStepCard = findViewById(R.id.ivFirstStep);
        secondStepCard = findViewById(R.id.ivSecondStep);
        firstImage = findViewById(R.id.img1);
        secondImage = findViewById(R.id.img2);

        // Full turn about the view's centre, every 3000 ms, repeated without end at constant
        // speed.
        final RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(3000);
        rotate.setInterpolator(new LinearInterpolator());

        // Counter-clockwise turn at twice the speed of the first one, 1500 ms per turn, so the two
        // images spin against each other.
        final RotateAnimation reverseRotate = new RotateAnimation(360, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        reverseRotate.setRepeatCount(Animation.INFINITE);
        reverseRotate.setDuration(1500);
        reverseRotate.setInterpolator(new LinearInterpolator());


        // Posted so the animation is attached once the view is in the layout, not while onCreate
        // is still running.
        firstImage.post(new Runnable() {
            @Override
            public void run() {
                firstImage.setAnimation(rotate);
            }
        });

        secondImage.post(new Runnable() {
            @Override
            public void run() {
                secondImage.setAnimation(reverseRotate);
            }
        });


        // Both step cards share this activity's onClick, which switches on the view id.
        firstStepCard.setOnClickListener(this);
        secondStepCard.setOnClickListener(this);

        findViewById(R.id.ivSelectTheme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionAndOpenThemes();
            }
        });

        // Settings opens directly when no interstitial is ready. Otherwise a non-cancelable wait
        // dialog shows for 3000 ms and the ad is then shown, with settings opening when the ad is
        // dismissed.
        findViewById(R.id.laySetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!interstitialAd.isAdLoaded()) {
                    startActivity(new Intent(getApplicationContext(), KEMO_SettingActivity.class));
                } else {
                    showAdDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Re-checked after the delay because the ad object or its loaded state
                            // may have changed during the 3 seconds.
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {

                                // This listener takes the place of the one from
                                // loadInterstitialAd, so its dismiss callback opens settings.
                                interstitialAd.setAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        startActivity(new Intent(getApplicationContext(), KEMO_SettingActivity.class));
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                    }
                                });
                                // The wait dialog is closed just before the ad is shown, so the
                                // dialog does not sit under the full-screen ad.
                                adDialog.dismiss();
                                interstitialAd.show();
                            }
                        }
                    }, 3000);
                }
            }
        });

        findViewById(R.id.ivRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLinks.rateApp(KEMO_MainActivity.this);
            }
        });

        findViewById(R.id.ivShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLinks.shareApp(KEMO_MainActivity.this);
            }
        });

        findViewById(R.id.ivMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLinks.moreApps(KEMO_MainActivity.this);
            }
        });
        // Runs last so the default theme is written only after the views are bound.
        setDefaultThemeOnFirstRun();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(final View v) {
        // Only the two step cards are routed here, and other ids fall through with no effect.
        switch (v.getId()) {

            case R.id.ivFirstStep:
                // Without usage access the system settings page opens. The switches are then set
                // by onResume when the user comes back.
                if (!hasUsageAccess()) {
                    startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                } else {
                    activateSwitch.setChecked(true);
                    keyboardSwitch.setChecked(false);
                }
                break;

            case R.id.ivSecondStep:
                // The receiver is registered before the picker opens so the choice made in the
                // picker is caught by InputMethodChangedReceiver. One from an earlier tap is
                // unregistered first, and onDestroy unregisters the last.
                if (inputMethodReceiver != null) unregisterReceiver(inputMethodReceiver);
                inputMethodReceiver = new InputMethodChangedReceiver();
                IntentFilter filter = new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED);
                registerReceiver(inputMethodReceiver, filter);

                // If the keyboard is already the default, both steps are marked done. Otherwise
                // step one is marked done and the system input-method picker opens, and the
                // registered receiver reports the choice.
                if (isKeyboardEnabled()) {
                    activateSwitch.setChecked(true);
                    keyboardSwitch.setChecked(true);
                } else {
                    activateSwitch.setChecked(true);
                    keyboardSwitch.setChecked(false);

                    InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showInputMethodPicker();
                }
                break;
        }
    }

    // True when this app is the current default input method
    public boolean isKeyboardEnabled() {
        // DEFAULT_INPUT_METHOD holds a component name in the form package/service. The first
        // pkName.length() characters are compared with the package name. For example, with package
        // "a.b" and a setting of "a.b/.Svc", the first three characters match and the result is
        // true.
        String pkName = getPackageName();
        String defaultIme = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        return defaultIme.regionMatches(0, pkName, 0, pkName.length());
    }

    /**
     * Inner class, so it reads and updates the enclosing activity's switches and cards directly.
     */
    public class InputMethodChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            String pkName = getPackageName();

            // Acts only when the new default input method belongs to this package. Choosing any
            // other keyboard leaves the switches as they were.
            if (action.equals(Intent.ACTION_INPUT_METHOD_CHANGED)
                    && Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD)
                    .regionMatches(0, pkName, 0, pkName.length())) {
                activateSwitch.setChecked(true);
                keyboardSwitch.setChecked(true);
                // Both steps are done, so the cards stop taking taps and the second card's
                // animation is stopped.
                firstStepCard.setClickable(false);
                secondStepCard.setClickable(false);
                secondStepCard.clearAnimation();
            }
        }
    }

    /**
     * The two switches serve as the completion state. Themes open only when both are checked, and
     * otherwise a toast asks the user to finish setup.
     */
    public void openThemes() {
        if (keyboardSwitch.isChecked() && activateSwitch.isChecked())
            startActivity(new Intent(getApplicationContext(), KEMO_ThemeActivity.class));
        else
            Toast.makeText(getApplicationContext(), "First complete above two step.", Toast.LENGTH_SHORT).show();
    }

    /**
     * "isFirstTime" reads true when the key has never been written, so the theme block runs once
     * per install. commit writes the flag synchronously before the method returns.
     */
    public void setDefaultThemeOnFirstRun() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();

        boolean isFirstRun = prefs.getBoolean("isFirstTime", true);

        if (isFirstRun) {
            // The theme is set to an image background with colour and gradient turned off,
            // pointing at a bundled demo image path, and saved back through ThemeManager.
            ThemeConfig config = ThemeManager.getInstance(this).getConfig();
            config.getTheme().setThemeName("theme_1");
            config.getTheme().setColorBackground(false);
            config.getTheme().setGradientBackground(false);
            config.getTheme().setImageBackground(true);
            config.getTheme().setBackgroundPath("kemo_style_demo/style_bg1.png");
            ThemeManager.getInstance(this).saveConfig(config);

            editor.putBoolean("isFirstTime", false);
            editor.commit();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final boolean hasUsageAccess() {
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            // mode starts at AppOpsManager.MODE_ALLOWED. On KitKat and below the op is never read,
            // so the method reports access as granted and also turns both switches on as a side
            // effect.
            int mode = AppOpsManager.MODE_ALLOWED;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
            } else {
                activateSwitch.setChecked(true);
                keyboardSwitch.setChecked(true);
            }
            return (mode == AppOpsManager.MODE_ALLOWED);

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns false when there is no active network, and true while a network is connected or
     * still connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Creates the interstitial and starts loading it. The listener reloads after each dismissal,
     * so a later showing finds an ad ready, and load errors are only logged.
     */
    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    /**
     * Loads a native ad only when a network is present. Otherwise the ad container is hidden. The
     * view is built only when the load succeeds.
     */
    public final void loadNativeAd() {
        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        if (isNetworkAvailable()) {
            nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("Native Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores callbacks for any ad other than the current nativeAd, such as one
                    // replaced after its load started.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Drops any earlier view registration before the freshly inflated layout is
                    // registered below.
                    nativeAd.unregisterView();
                    adContainer = findViewById(R.id.native_ad_container);
                    // Inflated with attachToRoot false to get the container's layout params, then
                    // added by hand on the next line.
                    nativeAdLayout = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.kemo_native_ad_layout, adContainer, false);
                    adContainer.addView(nativeAdLayout);

                    LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
                    // Inserted at index 0 so the AdChoices control comes first in its container.
                    adChoicesContainer.addView(adChoicesView, 0);

                    AdIconView nativeAdIcon = nativeAdLayout.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = nativeAdLayout.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);

                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // The call-to-action button is kept in the layout but made invisible when the
                    // ad has none, so the rows do not shift.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    // Only the title and the call-to-action button respond to clicks on the ad.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    nativeAd.registerViewForInteraction(
                            nativeAdLayout,
                            nativeAdMedia,
                            nativeAdIcon,
                            clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            nativeAd.loadAd();
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * With storage permission the theme screen is tried at once. Otherwise permission is
     * requested, and openThemes runs only from onGranted, so a denial does nothing.
     */
    public void checkPermissionAndOpenThemes() {

        permissionGranted = PermissionManager.of(Permission.STORAGE).isGranted(getApplicationContext());
        if (!permissionGranted) {
            PermissionManager.of(Permission.STORAGE)
                    .request(getApplicationContext(), new PermissionListener() {
                        @Override
                        public void onGranted(Permission permission) {
                            openThemes();
                        }

                        @Override
                        public void onDenied(Permission permission, boolean permanently) {
                        }

                        @Override
                        public void showSettingsDialog(Context context) {
                            PermissionUtils.showSettingsDialog(this, context);
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
        } else {
            openThemes();
        }
    }

    /**
     * Builds the non-cancelable wait dialog showing an animated GIF, and keeps it in adDialog so
     * the delayed ad runnable and onDestroy can dismiss it.
     */
    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogLayout = layoutInflater.inflate(R.layout.kemo_dialog_ad, null);
        builder.setView(dialogLayout);
        builder.setCancelable(false);

        GifView gifView = dialogLayout.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.kemo_ad);

        adDialog = builder.create();
        // A transparent window background leaves only the inflated layout visible, with no default
        // dialog frame.
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.setCancelable(false);
        adDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Two-press exit: the first press only warns and sets the flag, and the second calls the
        // default back handling.
        if (!exitPending) {
            Toast.makeText(this, "Please click Back again to exit", Toast.LENGTH_SHORT).show();
            exitPending = true;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kemo_activity_main);

        bottomLayout = findViewById(R.id.bottom);
        // The bottom ad area is shown only with a network. loadNativeAd checks the network again
        // and hides its own container if none is found.
        if (isNetworkAvailable()) {
            loadNativeAd();
            bottomLayout.setVisibility(View.VISIBLE);
        } else
            bottomLayout.setVisibility(View.GONE);

        loadInterstitialAd();
        initViews();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Both granted: both switches are on and neither card takes taps.
        if (hasUsageAccess() && isKeyboardEnabled()) {

            activateSwitch.setChecked(true);
            keyboardSwitch.setChecked(true);
            firstStepCard.setClickable(false);
            secondStepCard.setClickable(false);
        } else if (!hasUsageAccess()) {

            firstStepCard.setClickable(true);
            secondStepCard.setClickable(false);
            activateSwitch.setChecked(false);
            keyboardSwitch.setChecked(false);
        } else if (hasUsageAccess() && !isKeyboardEnabled()) {

            firstStepCard.setClickable(false);
            secondStepCard.setClickable(true);
            activateSwitch.setChecked(true);
            keyboardSwitch.setChecked(false);
        }
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (adDialog != null) {
            adDialog.dismiss();
        }
        if (inputMethodReceiver != null) {
            unregisterReceiver(inputMethodReceiver);
        }
        super.onDestroy();
    }
}
