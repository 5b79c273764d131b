/*
 * Lets the user pick a keyboard theme from three panels (style images, asset backgrounds or solid
 * colors) or from a gallery photo that is copied, cropped and saved. Each choice loads the
 * ThemeConfig from ThemeManager, sets exactly one of the photo, asset and style flags (or none for
 * a color), saves it, and sends the local "custom_name" broadcast. onCreate loads the ads, then
 * setUpViews starts LoadThemesTask, which fills the style lists off the main thread and builds the
 * BackgroundAdapter shared by the style and background panels. currentMode decides which list that
 * adapter holds. Photos go from request 1 to tempPhotoFile, then through startCropWithAd to
 * KEMO_CropActivity as request 3, whose bitmap arrives through CropHolder.
 */
package nextgen.royalty.photokeyboardwithemoji.KEMO_activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lal.adhish.gifprogressbar.GifView;

import nextgen.royalty.photokeyboardwithemoji.R;

import unnamed.BackgroundAdapter;
import unnamed.ColorAdapter;
import unnamed.ColorItem;
import unnamed.CropHolder;
import unnamed.ThemeConfig;
import unnamed.ThemeManager;
import unnamed.ThemeStore;

public class KEMO_ThemeActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Built by populateColors. onItemClick reads it by grid position, so its order must match the
     * order the color adapter shows.
     */
    public ArrayList<ColorItem> colorItems;
    public ColorAdapter colorAdapter;
    public EditText editText;
    public GridView colorGrid, backgroundGrid;
    public BackgroundAdapter backgroundAdapter;
    public ThemeStore themeStore;
    /**
     * backgroundNames is filled on the main thread in setUpViews. styleNames and styleDemoNames
     * are filled by LoadThemesTask and stay null until it finishes. styleDemoNames is read at the
     * same position that was tapped in the style grid, so both lists must line up entry for entry.
     */
    public List<String> styleNames, backgroundNames, styleDemoNames;
    /**
     * Either "style" or "background". It is set by setPanelVisibility and read by onItemClick and
     * LoadThemesTask.onPostExecute to decide which list the shared grid shows.
     */
    public String currentMode = "style";
    public ThemeConfig themeEditor;

    /**
     * Holds the gallery image copied in onActivityResult. Its path is passed to the crop screen
     * through CropHolder.imagePath.
     */
    public File tempPhotoFile;

    /**
     * Created and loaded in onCreate before setUpViews runs. startCropWithAd later swaps its
     * listener for one that opens the crop screen.
     */
    public InterstitialAd interstitialAd;
    /**
     * Set by showAdDialog. It is dismissed either just before the interstitial shows or in
     * onDestroy.
     */
    public AlertDialog adDialog;

    public LinearLayout bottomBanner;
    public AdView bannerAd;

    /**
     * Wires the two grids, the panel tabs, the back and gallery buttons, and the temp photo
     * location. themeStore must exist before the task starts and before getFileNames is called.
     */
    public final void setUpViews() {
        themeStore = new ThemeStore(this);
        // The task runs asynchronously, so backgroundAdapter is null for the rest of this method.
        new LoadThemesTask().execute();

        editText = findViewById(R.id.edtTest);

        colorGrid = findViewById(R.id.gvColor);
        colorGrid.setOnItemClickListener(this);
        backgroundGrid = findViewById(R.id.gvBackgroundFromAssets);
        backgroundGrid.setOnItemClickListener(this);

        // Must follow the colorGrid lookup, because populateColors sets the adapter on colorGrid.
        populateColors();

        // This runs on the main thread before the task's onPostExecute can run, so backgroundNames
        // is always ready when the adapter is built there.
        backgroundNames = themeStore.getFileNames(this, "kemo_bg_theme");

        // firstShow is 1 here so backgroundAdapter, which LoadThemesTask has not built yet, is
        // not touched.
        setPanelVisibility(View.VISIBLE, View.GONE, View.GONE, 1);

        // The copied photo goes to the external storage root when it is mounted, and otherwise to
        // the app's internal files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(),
                    "temp_photo.jpg");
        else
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");

        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.layGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageChooser();
            }
        });

        // Each tab passes firstShow 0, so returning to the style tab reloads the style list into
        // the shared adapter once it exists.
        findViewById(R.id.chooseStyle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPanelVisibility(View.VISIBLE, View.GONE, View.GONE, 0);
            }
        });
        findViewById(R.id.chooseBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPanelVisibility(View.GONE, View.VISIBLE, View.GONE, 0);
            }
        });
        findViewById(R.id.chooseColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPanelVisibility(View.GONE, View.GONE, View.VISIBLE, 0);
            }
        });
    }

    /**
     * Returns true only when there is an active network that is connected or connecting. With no
     * active network it returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Creates a 50dp banner from the banner_fb placement string and adds it to banner_container
     * before loading it. Errors are only logged, and the other callbacks do nothing.
     */
    public final void loadBannerAd() {

        bannerAd = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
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
     * Loads the interstitial at once, whatever the network state, so startCropWithAd can check
     * isAdLoaded later.
     */
    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Loads a new ad after each dismissal so a later photo can show another one.
                // startCropWithAd replaces this listener.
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
        });
        interstitialAd.loadAd();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.kemo_activity_theme);
        bottomBanner = findViewById(R.id.baannnerbottom);

        // The banner is requested, and its bar shown, only when a network is present at creation
        // time. Otherwise the bar stays hidden.
        if (isNetworkAvailable()) {
            loadBannerAd();
            bottomBanner.setVisibility(View.VISIBLE);
        } else {
            bottomBanner.setVisibility(View.GONE);
        }
        loadInterstitialAd();

        // Runs after the ads so that interstitialAd already exists before any photo flow can reach
        // startCropWithAd.
        setUpViews();
    }


    @Override
    public void onDestroy() {
        // Both ads are destroyed, and the ad dialog dismissed, before super.onDestroy() releases
        // the activity.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (adDialog != null) {
            adDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Requests the soft input for editText. It is called after every theme change.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Both grids share this listener. The color grid is identified by its visibility, and the two
     * background-grid uses are told apart by currentMode. For example, tapping color position 1
     * saves the bg_clay_red resource string as the color and clears all three background flags.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (colorGrid.getVisibility() == View.VISIBLE) {
            themeEditor = ThemeManager.getInstance(this).getConfig();
            themeEditor.getSettings().setPhotoBackground(false);
            themeEditor.getSettings().setAssetBackground(false);
            themeEditor.getSettings().setStyleBackground(false);
            themeEditor.getSettings().setColor(getResources().getString(colorItems.get(position).getColorRes()));
            ThemeManager.getInstance(this).saveConfig(themeEditor);
        } else if (currentMode.equalsIgnoreCase("background")) {
            themeEditor = ThemeManager.getInstance(this).getConfig();
            themeEditor.getSettings().setAssetBackground(true);
            themeEditor.getSettings().setPhotoBackground(false);
            themeEditor.getSettings().setStyleBackground(false);
            themeEditor.getSettings().setBackgroundPath(backgroundNames.get(position));
            ThemeManager.getInstance(this).saveConfig(themeEditor);
            backgroundAdapter.setSelectedPosition(position);
        } else {
            // Positions 0 to 6 map to theme_1 to theme_7. For example, position 3 gives "theme_4"
            // and the background path styleDemoNames.get(3). A position above 6 keeps the stored
            // theme name but still takes that position's demo path.
            themeEditor = ThemeManager.getInstance(this).getConfig();
            if (position == 0) {
                themeEditor.getSettings().setThemeName("theme_1");
            } else if (position == 1) {
                themeEditor.getSettings().setThemeName("theme_2");

            } else if (position == 2) {
                themeEditor.getSettings().setThemeName("theme_3");
            } else if (position == 3) {
                themeEditor.getSettings().setThemeName("theme_4");
            } else if (position == 4) {
                themeEditor.getSettings().setThemeName("theme_5");
            } else if (position == 5) {
                themeEditor.getSettings().setThemeName("theme_6");
            } else if (position == 6) {
                themeEditor.getSettings().setThemeName("theme_7");
            }
            themeEditor.getSettings().setPhotoBackground(false);
            themeEditor.getSettings().setAssetBackground(false);
            themeEditor.getSettings().setStyleBackground(true);
            // The saved path comes from the demo list, not from styleNames, which the grid shows.
            themeEditor.getSettings().setBackgroundPath(styleDemoNames.get(position));
            ThemeManager.getInstance(this).saveConfig(themeEditor);
            backgroundAdapter.setSelectedPosition(position);
        }
        // Every branch ends here, so the keyboard is shown and the broadcast sent after any tap.
        showKeyboard();
        sendThemeChangedBroadcast();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored, including for requests this class does not
        // handle.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                try {
                    // Copies the picked content URI into tempPhotoFile, because the crop screen
                    // receives a file path through CropHolder. Any exception, including one from a
                    // missing result intent, only shows the toast.
                    InputStream inputStream =
                            getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream =
                            new FileOutputStream(tempPhotoFile);
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();
                    startCropWithAd();
                } catch (Exception e) {
                    Toast.makeText(this, "Could not open this image.", Toast.LENGTH_SHORT).show();
                }
                break;

            case 3:
                // The crop screen hands back its bitmap through the static CropHolder field
                // instead of the result intent.
                final Bitmap bitmap = CropHolder.croppedBitmap;
                File fileToSave;
                // The directory is Android/data/<package>/Files on external storage and is created
                // on first use.
                File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/Files");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The name is the current time in milliseconds, so each crop gets a new file
                // instead of replacing the last one.
                String filename = "cropped_" + Calendar.getInstance().getTime().getTime();
                fileToSave = new File(dir, filename);

                try {
                    FileOutputStream stream = new FileOutputStream(fileToSave);
                    // Writes the bitmap as JPEG at quality 100. If writing fails, the break skips
                    // the config update, so the previous theme stays.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                    stream.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    break;
                }

                // Asks the media scanner to index the new file. The completion callback does
                // nothing.
                MediaScannerConnection.scanFile(this, new String[]{fileToSave.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });

                // Marks the photo as the background source and stores the saved file's absolute
                // path.
                ThemeConfig themeConfig = ThemeManager.getInstance(this).getConfig();
                themeConfig.getSettings().setPhotoBackground(true);
                themeConfig.getSettings().setAssetBackground(false);
                themeConfig.getSettings().setStyleBackground(false);
                themeConfig.getSettings().setBackgroundPath(fileToSave.getAbsolutePath());
                ThemeManager.getInstance(this).saveConfig(themeConfig);
                sendThemeChangedBroadcast();

                // Unlike onItemClick, the keyboard request waits 1000 ms here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard();
                    }
                }, 1000);

                break;
        }
        // Reached for every RESULT_OK request, after cases 1 and 3 have been handled.
        super.onActivityResult(requestCode, resultCode, data);

    }

    public final void sendThemeChangedBroadcast() {
        // The action string must match the one the receiver registered with
        // LocalBroadcastManager. The extra's text is not used by this class.
        Intent intent = new Intent("custom_name");
        intent.putExtra("message", "This is my message!");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Request code 1 is the one case 1 of onActivityResult handles.
     */
    public final void openImageChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Complete action using"), 1);
    }


    /**
     * Builds 36 color entries with blank labels. Their order sets grid positions, from
     * theme_default at 0 through color448AFF at 35.
     */
    public final void populateColors() {
        colorItems = new ArrayList<>();
        colorItems.add(new ColorItem(R.color.theme_default, " "));
        colorItems.add(new ColorItem(R.color.bg_clay_red, " "));
        colorItems.add(new ColorItem(R.color.bg_clay_black, " "));
        colorItems.add(new ColorItem(R.color.bg_clay_blue, " "));
        colorItems.add(new ColorItem(R.color.bg_clay_golde, " "));
        colorItems.add(new ColorItem(R.color.bg_clay_lime, " "));
        colorItems.add(new ColorItem(R.color.bg_clay_pink, " "));
        colorItems.add(new ColorItem(R.color.bg_clay_seafoam, " "));
        colorItems.add(new ColorItem(R.color.bg_clay_orange_cream, " "));
        colorItems.add(new ColorItem(R.color.bg_clay_grape, " "));
        colorItems.add(new ColorItem(R.color.bg_clay_midnight, " "));
        colorItems.add(new ColorItem(R.color.bg_clay_rose, " "));

        colorItems.add(new ColorItem(R.color.turquoise, " "));
        colorItems.add(new ColorItem(R.color.blue_stone, " "));
        colorItems.add(new ColorItem(R.color.coral, " "));
        colorItems.add(new ColorItem(R.color.peach, " "));
        colorItems.add(new ColorItem(R.color.bamboo, " "));
        colorItems.add(new ColorItem(R.color.camel, " "));
        colorItems.add(new ColorItem(R.color.cotton_candy, " "));
        colorItems.add(new ColorItem(R.color.coco, " "));
        colorItems.add(new ColorItem(R.color.spring, " "));
        colorItems.add(new ColorItem(R.color.rust, " "));
        colorItems.add(new ColorItem(R.color.violet, " "));
        colorItems.add(new ColorItem(R.color.color546E7A, " "));
        colorItems.add(new ColorItem(R.color.colorFF6D00, " "));
        colorItems.add(new ColorItem(R.color.colorFFAB00, " "));
        colorItems.add(new ColorItem(R.color.colorFFD600, " "));
        colorItems.add(new ColorItem(R.color.colorAEEA00, " "));
        colorItems.add(new ColorItem(R.color.color64DD17, " "));
        colorItems.add(new ColorItem(R.color.color00C853, " "));
        colorItems.add(new ColorItem(R.color.colorff5252, " "));
        colorItems.add(new ColorItem(R.color.colorFF4081, " "));
        colorItems.add(new ColorItem(R.color.colorE040FB, " "));
        colorItems.add(new ColorItem(R.color.color7C4DFF, " "));
        colorItems.add(new ColorItem(R.color.color536DFE, " "));
        colorItems.add(new ColorItem(R.color.color448AFF, " "));

        colorAdapter = new ColorAdapter(this, R.layout.kemo_adapter_theme, colorItems);
        colorGrid.setAdapter(colorAdapter);
    }


    // firstShow == 0 reloads the style list into the shared adapter when the style panel is shown
    public void setPanelVisibility(int viewStyle, int viewBg, int viewColor, int firstShow) {
        // Three panel containers are toggled directly. The grids below are switched separately
        // because the style and background panels share backgroundGrid.
        findViewById(R.id.viewStyle).setVisibility(viewStyle);
        findViewById(R.id.viewBg).setVisibility(viewBg);
        findViewById(R.id.viewColor).setVisibility(viewColor);
        if (viewColor == View.VISIBLE) {
            colorGrid.setVisibility(View.VISIBLE);
            backgroundGrid.setVisibility(View.GONE);
        } else {
            colorGrid.setVisibility(View.GONE);
            backgroundGrid.setVisibility(View.VISIBLE);
            if (viewStyle == View.VISIBLE) {
                currentMode = "style";
                // The style list is only reloaded when firstShow is 0. backgroundAdapter is still
                // null until LoadThemesTask finishes, and the task fills the adapter with the list
                // of currentMode itself.
                if (firstShow == 0 && backgroundAdapter != null) backgroundAdapter.setItems(styleNames);
            } else {
                currentMode = "background";
                // The background list is reloaded every time its panel is shown, but only once the
                // adapter exists.
                if (backgroundAdapter != null) backgroundAdapter.setItems(backgroundNames);
            }
        }
    }

    /**
     * Shows a non-cancellable dialog with the kemo_ad GIF while startCropWithAd waits before the
     * interstitial.
     */
    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogLayout = this.getLayoutInflater().inflate(R.layout.kemo_dialog_ad, null);
        builder.setView(dialogLayout);
        // The dialog cannot be cancelled, so only startCropWithAd's delayed runnable or onDestroy
        // dismisses it.
        builder.setCancelable(false);
        GifView gifView = dialogLayout.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.kemo_ad);
        adDialog = builder.create();
        // Makes the dialog window transparent so that only the inflated layout is visible.
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.setCancelable(false);
        adDialog.show();
    }

    // Shows the interstitial (if loaded) before opening the crop screen
    public final void startCropWithAd() {
        // With no ad loaded, the crop screen opens at once as request 3, with tempPhotoFile's path
        // in CropHolder.
        if (!interstitialAd.isAdLoaded()) {
            CropHolder.imagePath = tempPhotoFile.getPath();
            Intent intent = new Intent(this, KEMO_CropActivity.class);
            startActivityForResult(intent, 3);
        } else {
            // With an ad loaded, the dialog shows for 3000 ms before the interstitial is shown.
            showAdDialog();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The ad is checked again because the field or its load state can change
                    // during the 3 s delay.
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        // With this listener, the crop screen opens only after the user dismisses
                        // the interstitial.
                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                CropHolder.imagePath = tempPhotoFile.getPath();
                                Intent intent = new Intent(KEMO_ThemeActivity.this, KEMO_CropActivity.class);
                                startActivityForResult(intent, 3);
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
                        // The dialog is closed before the interstitial is shown.
                        adDialog.dismiss();
                        interstitialAd.show();
                    }

                }
            }, 3000);
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. For example, 2500 bytes are written as
     * 1024, 1024 and 452. Neither stream is closed here, so the caller must close both.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Inner class that writes the activity's style lists from a background thread and then builds
     * the shared adapter on the main thread.
     */
    public class LoadThemesTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            // Lists two asset folders: one for the tiles shown in the grid, and one for the demo
            // images that onItemClick saves as the path.
            styleNames = themeStore.getFileNames(KEMO_ThemeActivity.this, "kemo_style_theme");
            styleDemoNames = themeStore.getFileNames(KEMO_ThemeActivity.this, "kemo_style_demo");

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // The adapter starts with the list of the panel shown, the style list unless the
            // background tab was tapped first.
            backgroundAdapter = new BackgroundAdapter(currentMode.equals("background") ? backgroundNames : styleNames, KEMO_ThemeActivity.this, 20);
            // Until this runs, the background grid has no adapter.
            backgroundGrid.setAdapter(backgroundAdapter);

            super.onPostExecute(aVoid);
        }
    }
}
