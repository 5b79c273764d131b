/*
 * Settings screen that shows language and font grids and two switches for key sound and vibration.
 * The switches read and write the "sound_enable" and "vibration_enable" keys through
 * SettingsPrefs. onCreate loads a banner ad into its container and starts an interstitial, then
 * builds the views. onDestroy releases both ads.
 */
package nextgen.royalty.photokeyboardwithemoji.KEMO_activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

import nextgen.royalty.photokeyboardwithemoji.KEMO_util.KEMO_MyGridView;
import nextgen.royalty.photokeyboardwithemoji.R;

import unnamed.BaseActivity;
import unnamed.FontAdapter;
import unnamed.LanguageAdapter;
import unnamed.SettingsPrefs;

public class KEMO_SettingActivity extends BaseActivity {

    public InterstitialAd interstitialAd;
    public AdView bannerAd;

    /**
     * Each grid is filled by an adapter built from the matching name list, in list order.
     */
    public KEMO_MyGridView languageGrid, fontGrid;
    public List<String> languageNames, fontNames;
    public SwitchCompat soundSwitch, vibrationSwitch;
    public LanguageAdapter languageAdapter;
    public FontAdapter fontAdapter;

    /**
     * Font file names passed to FontAdapter. Extensions differ in case, so each name must match
     * its bundled file exactly.
     */
    public final void initFontList() {
        fontNames = new ArrayList<>();
        fontNames.add("Roboto-Regular.ttf");
        fontNames.add("font1.ttf");
        fontNames.add("font2.ttf");
        fontNames.add("font3.TTF");
        fontNames.add("font4.ttf");
        fontNames.add("font5.TTF");
        fontNames.add("font6.ttf");
        fontNames.add("font7.TTF");
        fontNames.add("font8.TTF");
        fontNames.add("font9.TTF");
        fontNames.add("font10.ttf");
        fontNames.add("font11.ttf");
    }

    /**
     * Language names shown in the language grid, in this order.
     */
    public final void initLanguageList() {
        languageNames = new ArrayList<>();
        languageNames.add("English");
        languageNames.add("Hindi");
        languageNames.add("Gujarati");
    }

    /**
     * Lists are built before their adapters, and adapters are set before the switches are wired.
     * Both need the layout from setContentView, so this runs after it in onCreate.
     */
    public final void initViews() {

        initLanguageList();
        languageGrid = findViewById(R.id.gridLang);
        languageAdapter = new LanguageAdapter(KEMO_SettingActivity.this, languageNames);
        languageGrid.setAdapter(languageAdapter);

        initFontList();
        fontGrid = findViewById(R.id.gridFont);
        fontAdapter = new FontAdapter(KEMO_SettingActivity.this, fontNames);
        fontGrid.setAdapter(fontAdapter);

        soundSwitch = findViewById(R.id.switchSound);
        vibrationSwitch = findViewById(R.id.switchVibration);

        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Saved values are read first and applied before the listeners are attached, so setting
        // the initial state does not write the preferences again.
        boolean sound = SettingsPrefs.getBoolean(KEMO_SettingActivity.this, "sound_enable");
        boolean vibrate = SettingsPrefs.getBoolean(KEMO_SettingActivity.this, "vibration_enable");

        soundSwitch.setChecked(sound);
        vibrationSwitch.setChecked(vibrate);

        // Each toggle is saved as soon as it changes, so there is no separate save step.
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsPrefs.putBoolean(KEMO_SettingActivity.this, "sound_enable", isChecked);
            }
        });

        vibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsPrefs.putBoolean(KEMO_SettingActivity.this, "vibration_enable", isChecked);
            }
        });

    }

    /**
     * Creates a 90-pixel-high banner and adds it to the banner container before loading. Load
     * errors are only logged.
     */
    public final void loadBannerAd() {
        bannerAd = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_90);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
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

        bannerAd.setAdListener(adListener);
        bannerAd.loadAd();
    }

    /**
     * Same setup as the main screen's interstitial: it reloads after each dismissal so a later
     * call to showInterstitialAd finds an ad ready.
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
     * Shows the ad only when it exists and has finished loading, and otherwise returns quietly.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kemo_activity_setting);
        // The banner is added before the views are bound, and both ads start loading while the
        // grids and switches are set up.
        loadBannerAd();
        loadInterstitialAd();
        initViews();
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
