/*
 * Shows one font's details, previews it in a WebView, downloads its TTF file and installs it by
 * packaging a Huawei theme or an OPPO/realme APK from bundled assets. onCreate reads the font from
 * the launching Intent's extras and builds every file path and the shared ProgressDialog, so all
 * later handlers depend on it having run first. The download button leads to the x2 download chain
 * when the font file is missing and to a manufacturer-specific install flow when it exists. Each
 * install runs on its own single-thread executor and posts progress, error and done steps back to
 * the main thread through a Handler. A native ad and an in-app review request are set up
 * alongside, and the review flow is offered after a download succeeds.
 */
package net.talnelin.hfonts.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import apk.ApkBuilder;
import app.theme.ThemeFileUtils;

import fragments.ApkInstallFragment;
import fragments.HuaweiFontDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.talnelin.hfonts.R;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;

import x2.i_2;
import x2.k_2;

/**
 * Activity that keeps per-font state in fields, so the download, permission, install and lifecycle
 * callbacks all read the same paths and download id.
 */
public class FontDetails extends AppCompatActivity {

    /**
     * Alias of the activity itself, used wherever a Context is needed for app-specific external
     * directories.
     */
    private final Context context = this;

    private String fontName;
    private String fileName;
    private String downloadUrl;
    private String imageUrl;
    private String dataType;
    private MaterialButton downloadButton;
    /**
     * Id returned when the download chain starts; it is 0 before any download and is set back to 0
     * on download error and in onStop, so the next click creates a new request.
     */
    private int downloadId;
    private ProgressBar downloadProgressBar;
    private ProgressBar previewProgressBar;
    private TextView progressText;
    /**
     * Always fileName plus ".ttf"; the download is saved under this name, and fontFile points at
     * the same name, so the two must stay in step.
     */
    private String fontFileName;
    /**
     * Build.MANUFACTURER, compared with exact, case-sensitive strings; any value other than
     * "HUAWEI", "OPPO" or "realme" gets no install flow and no default-font sheet.
     */
    private String manufacturer;
    /**
     * One dialog shared by the Huawei and OPPO/realme flows; it is shown at the start of a
     * background install and dismissed in its done step.
     */
    private ProgressDialog progressDialog;

    /**
     * Whether this file exists decides whether the main button downloads or installs, here and in
     * onResume.
     */
    private File fontFile;
    private File descriptionFile;
    /**
     * Built Huawei theme archive; if it already exists, startInstall skips rebuilding and shows
     * the dialog straight away.
     */
    private File huaweiThemeFile;
    /**
     * Built OPPO/realme APK; if it already exists, startInstall skips rebuilding and opens the
     * install fragment straight away.
     */
    private File apkFile;

    //Google In App Review
    private ReviewManager reviewManager;
    /**
     * Stays null until requestReviewFlow completes successfully, so launchReviewFlow does nothing
     * before then or after a failed request.
     */
    private ReviewInfo reviewInfo;

    /**
     * Called after a download completes; the review result is ignored because onReviewFlowDone has
     * an empty body.
     */
    private void launchReviewFlow() {
        if (reviewInfo != null) {
            reviewManager.launchReviewFlow(FontDetails.this, reviewInfo).addOnCompleteListener(FontDetails::onReviewFlowDone);
        }
    }

    /**
     * Picks the install path from manufacturer, reusing an already-built output file when present
     * and otherwise building it off the main thread.
     */
    private void startInstall() {
        if (manufacturer.equals("HUAWEI")) {
            if (huaweiThemeFile.exists()) {
                new HuaweiFontDialog().show(getSupportFragmentManager(), null);
            } else {
                // A fresh single-thread executor per tap; shutdown right after execute still lets
                // the queued build finish but accepts no further tasks.
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                // The build runs off the main thread, so dialogs and toasts are posted through
                // this main-looper Handler.
                Handler handler = new Handler(Looper.getMainLooper());
                executorService.execute(() -> installHuawei(handler));
                executorService.shutdown();
            }
        } else if (manufacturer.equals("OPPO") || manufacturer.equals("realme")) {
            if (apkFile.exists()) {
                ApkInstallFragment apkInstallFragment = ApkInstallFragment.newInstance(apkFile.getName());
                apkInstallFragment.show(getSupportFragmentManager(), null);
            } else {
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                Handler handler = new Handler(Looper.getMainLooper());
                executorService.execute(() -> installOppoRealme(handler));
                executorService.shutdown();
            }
        }
    }

    /**
     * Starts a new download, or acts on the existing one when the status for downloadId is RUNNING
     * or PAUSED; the mount check comes first so nothing is queued without writable storage.
     */
    private void startDownload() {
        if (!ThemeFileUtils.isExternalStorageMounted()) {
            ThemeFileUtils.showToast(this, getString(R.string.font_details_storage_error_message));
            return;
        }

        // Same app-specific "fontsFile" directory that onCreate uses for fontFile, so a finished
        // download is found by fontFile.exists().
        final String BASE_DIR = context.getExternalFilesDir("fontsFile").getPath();

        // A tap during a running download calls d on it and returns without touching the progress
        // UI.
        if (k_2.RUNNING == x2.g_2.c(downloadId)) {
            x2.g_2.d(downloadId);
            return;
        }

        // Set before the paused check, so resuming also shows an indeterminate bar until
        // onDownloadStarted or onDownloadProgress sets it back.
        downloadProgressBar.setIndeterminate(true);

        // A tap while paused calls e on the same id instead of creating a second request.
        if (k_2.PAUSED == x2.g_2.c(downloadId)) {
            x2.g_2.e(downloadId);
            return;
        }

        // Starts a new request and keeps its id; the chain attaches the started, paused and
        // progress handlers below and a completion object whose a handles errors and whose b
        // handles success.
        downloadId = x2.g_2.b(downloadUrl, BASE_DIR, fontFileName)
                .a()
                .H(this::onDownloadStarted)
                .F(this::onDownloadPaused)
                .G(this::onDownloadProgress)
                .M(new x2.c_2() {
                    // Error path: shows a toast, clears the progress text and bar, resets
                    // downloadId to 0 and lets the screen sleep again, leaving the button as
                    // Download for a retry.
                    @Override
                    public void a(x2.a_2 error) {
                        progressText.setText(R.string.download_font);
                        progressText.setVisibility(View.VISIBLE);
                        ThemeFileUtils.showToast(FontDetails.this, getString(R.string.error_download_font));
                        progressText.setText("");
                        downloadProgressBar.setProgress(0);
                        downloadId = 0;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        downloadProgressBar.setIndeterminate(false);
                        downloadButton.setText(R.string.download_font);

                    }

                    // Success path: switches the button to its Install label and icon, so the next
                    // tap goes through startInstall because fontFile now exists.
                    @Override
                    public void b() {

                       /* Clear the keep-screen-on flag once the download has completed*/
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                        launchReviewFlow();

                        downloadButton.setText(R.string.install_font);
                        downloadButton.setIconResource(R.drawable.ic_install_font);
                        progressText.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Asks for ReviewInfo as soon as the activity is created, so it is ready by the time a
     * download finishes.
     */
    private void initReviewManager() {
        reviewManager = ReviewManagerFactory.create(this);
        reviewManager.requestReviewFlow().addOnCompleteListener(this::onReviewInfoReceived);
    }

    /**
     * Registers each asset view of the inflated layout with the NativeAdView first, then fills it
     * from the ad.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.mv_ad_mediaView));
        adView.setHeadlineView(adView.findViewById(R.id.tv_ad_headline));
        adView.setIconView(adView.findViewById(R.id.iv_ad_icon));
        adView.setStarRatingView(adView.findViewById(R.id.rg_ad_rating_app));
        adView.setBodyView(adView.findViewById(R.id.tv_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.btn_ad_action));

        // Each asset is optional; a null asset makes its view INVISIBLE, which keeps its space so
        // the layout does not shift.
        if (adView.getMediaView() != null) {
            if (nativeAd.getMediaContent() == null) {
                adView.getMediaView().setVisibility(View.INVISIBLE);
            } else {
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                adView.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        if (adView.getHeadlineView() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        if (adView.getIconView() != null) {
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
            }
        }

        if (adView.getStarRatingView() != null) {
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            }
        }

        if (adView.getBodyView() != null) {
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (adView.getCallToActionView() != null) {
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        // Called last, after all asset views are registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Runs on the main thread after the build; the fragment is shown only if the APK was actually
     * written, so a failed build just closes the dialog.
     */
    private void showOppoInstallDone() {
        progressDialog.dismiss();
        if (apkFile.exists()) {
            ApkInstallFragment apkInstallFragment = ApkInstallFragment.newInstance(apkFile.getName());
            apkInstallFragment.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Runs on the executor thread: posts the progress dialog, rebuilds the bundled APK with this
     * font and posts the done step.
     */
    private void installOppoRealme(final Handler handler) {
        handler.post(this::showOppoProgress);
        try {
            InputStream assetsInput = getAssets().open("oppo_realme.apk");
            File oppoRealmeDir = ThemeFileUtils.getOppoRealmeDir(this);
            // Unpacks the bundled APK into the OPPO/realme directory, then renames the app to the
            // font's name and swaps its roboto.ttf entry for the downloaded font before building
            // apkFile.
            ApkBuilder apkBuilder = new ApkBuilder(assetsInput, apkFile, oppoRealmeDir.getPath()).unpack();
            apkBuilder.appInfo()
                    .setName(fontName)
                    .apply();
            apkBuilder.replaceEntry("assets/fonts/roboto.ttf",
                            fontFile.getPath()
                    )
                    .apply()
                    .build();
        } catch (Exception e) {
            // After an error the done step below is still posted, so the dialog is always
            // dismissed; the two posts run in order on the main thread.
            handler.post(this::showOppoError);
        }
        handler.post(this::showOppoInstallDone);
    }

    private void showHuaweiProgress() {
        progressDialog.show();
    }

    private void showHuaweiError() {
        ThemeFileUtils.showToast(this, getString(R.string.something_went_wrong));
    }

    /**
     * The dialog opens only if the theme archive was produced, so after a failure only the dialog
     * is dismissed.
     */
    private void onHuaweiInstallDone() {
        progressDialog.dismiss();
        if (huaweiThemeFile.exists()) {
            new HuaweiFontDialog().show(getSupportFragmentManager(), null);
        }
    }

    //Install font on Huawei devices
    private void installHuawei(final Handler handler) {
        // Runs on the executor thread; the steps are posted to the main thread in order, so
        // progress shows before any error toast or done step.
        handler.post(this::showHuaweiProgress);

        // If extraction fails, it has already shown its own toast, packaging is skipped and only
        // the done step runs.
        if (extractHuaweiAssets()) {
            try {
                // The theme's description file takes the font's name in its text fields before the
                // folder is zipped.
                ThemeFileUtils.replaceThemeTextFields(descriptionFile, fontName);

                // The downloaded font is copied under this fixed file name inside the extracted
                // theme's fonts folder, replacing the font bundled with the theme.
                File huaweiFontFile = new File(context.getExternalFilesDir("/huawei/fonts/"),
                        "DroidSansChinese.ttf");
                //Copy the font file into the Huawei theme fonts directory
                ThemeFileUtils.copyFile(fontFile, huaweiFontFile);

                // Zips the contents of the Huawei directory, without the folder itself as root,
                // into huaweiThemeFile; the false argument turns splitting off, so one .hwt file
                // is written.
                ZipFile zipFile = new ZipFile(huaweiThemeFile);

                ZipParameters zipParameters = new ZipParameters();
                zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
                zipParameters.setIncludeRootFolder(false);

                zipFile.createSplitZipFileFromFolder(ThemeFileUtils.getHuaweiDir(this), zipParameters, false,
                        -1L);

            } catch (Exception e) {
                handler.post(this::showHuaweiError);

            }
        }
        // Posted whether or not packaging succeeded, so the progress dialog is always dismissed.
        handler.post(this::onHuaweiInstallDone);

    }

    private void showOppoProgress() {
        progressDialog.show();
    }

    private void showOppoError() {
        ThemeFileUtils.showToast(this, getString(R.string.something_went_wrong));
    }

    /**
     * First callback after a request starts; the button becomes a pause control because the next
     * tap finds the download RUNNING.
     */
    private void onDownloadStarted() {

       /* Keep the screen on when the font is downloading.
        To avoid user locking the device screen while font is downloading*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        progressText.setVisibility(View.VISIBLE);
        downloadProgressBar.setIndeterminate(false);
        downloadButton.setText(R.string.font_details_pause_download);
        downloadButton.setIconResource(R.drawable.ic_pause);
    }

    /**
     * Offers Resume, since the next tap finds the download PAUSED and continues the same id.
     */
    private void onDownloadPaused() {
        downloadButton.setText(R.string.font_details_resume_download);
        downloadButton.setIconResource(R.drawable.ic_download_font);
    }

    /**
     * Percent is k times 100 divided by l using long math; for example k = 250 and l = 1000 gives
     * 25000 / 1000 = 25.
     */
    private void onDownloadProgress(i_2 progress) {
        long progressPercent = progress.k * 100L / progress.l;
        downloadProgressBar.setProgress((int) progressPercent);
        progressText.setText(ThemeFileUtils.formatUsageRatio(progress.k, progress.l));
        downloadProgressBar.setIndeterminate(false);
    }

    /**
     * The ad can arrive after the activity is gone, so it is destroyed instead of being attached
     * to a dead view.
     */
    private void showNativeAd(NativeAd nativeAd) {
        if (isDestroyed()) {
            nativeAd.destroy();
            return;
        }

        FrameLayout frameLayout = findViewById(R.id.ad_container);

        NativeAdView adView = (NativeAdView) getLayoutInflater()
                .inflate(R.layout.ad_custom_layout, null);

        populateNativeAdView(nativeAd, adView);

        // Removing old children first means a second loaded ad replaces the first rather than
        // stacking below it.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

    /**
     * A failed request leaves reviewInfo null, which simply disables the later review prompt.
     */
    private void onReviewInfoReceived(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            //Stores the ReviewInfo object to be used later to launch the in-app review flow
            reviewInfo = task.getResult();
        }
    }

    /**
     * Storage permission is checked only on Android 10 and below; on newer versions the tap goes
     * straight to install or download.
     */
    private void onDownloadClick(View view) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is the one onRequestPermissionsResult handles, resuming the same
                // install-or-download choice once granted.
                requestStoragePermissionWithRationale(1);
            } else if (fontFile.exists()) {
                //Begin install flow
                startInstall();
            } else {
                startDownload();
            }
        } else {
            if (fontFile.exists()) {
                //Begin install flow
                startInstall();
            } else {
                startDownload();
            }
        }
    }

    /**
     * Hands the font over to AddFontToApps; the button is hidden in onCreate on Android 11+ and
     * for image previews.
     */
    private void onAddToAppClick(View view) {
        openAddFontActivity();
    }

    /**
     * Review outcome is not reported by the API, so there is nothing to act on.
     */
    private static void onReviewFlowDone(Task<Void> task) {
        /*Nothing to do once the review flow has finished*/
    }

    private static void dismissHuaweiSheet(BottomSheetDialog dialog,
                                           View v) {
        dialog.dismiss();
    }

    private static void dismissOppoSheet(BottomSheetDialog dialog,
                                         View v) {
        dialog.dismiss();
    }

    //Open the Huawei Themes app
    private void openHuaweiThemesApp(BottomSheetDialog dialog, View v) {
        ThemeFileUtils.openHuaweiThemeManager(this);
        dialog.dismiss();
    }

    /**
     * Below Android 11 this opens display settings, and from Android 11 the language settings
     * screen.
     */
    private void openDisplaySettings(BottomSheetDialog dialog, View v) {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            //For Android 10 and below
            intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
        } else {
            //For Android 11 and above
            intent = new Intent(android.provider.Settings.ACTION_LOCALE_SETTINGS);
        }
        startActivity(intent);
        dialog.dismiss();
    }

    /**
     * Passes the same requestCode through, so the result reaches the branch for code 1.
     */
    private void onPermissionConfirmed(int requestCode, DialogInterface dialog, int which) {
        /*Request the WRITE_EXTERNAL_STORAGE permission so that the app can download
        and save font files.*/
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                requestCode);
    }

    private static void onPermissionCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showErrorToast() {
        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }

    /**
     * Extras carry the display name, base file name without ".ttf" and the HTTPS-upgraded URL.
     */
    private void openAddFontActivity() {
        Intent addFontToApps = new Intent(this, AddFontToApps.class);
        addFontToApps.putExtra("font_name", fontName);
        addFontToApps.putExtra("font_file_name", fileName);
        addFontToApps.putExtra("download_url", downloadUrl);
        startActivity(addFontToApps);
    }

    /**
     * Unpacks the bundled Huawei theme into the Huawei directory and returns true only if every
     * entry was written; any IOException shows a toast via the main thread and returns false.
     */
    private boolean extractHuaweiAssets() {
        AssetManager assets = getAssets();
        //Open the bundled Huawei theme file
        try (InputStream huaweiTheme = assets.open("HuaweiFont.hwt");
             ZipInputStream zipInputStream = new ZipInputStream(huaweiTheme)) {

            ZipEntry entry;

            //Extract the theme files into the Huawei directory
            while ((entry = zipInputStream.getNextEntry()) != null) {

                File dir = ThemeFileUtils.getHuaweiDir(this);

                File file = new File(dir.getPath(), entry.getName());

                // mkdir creates a single level, so parent folders must appear as entries before
                // their children.
                if (entry.isDirectory()) {
                    file.mkdir();
                } else {
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        ThemeFileUtils.copy(zipInputStream, fileOutputStream);

                        // Ends the current entry before the next getNextEntry call; closing the
                        // output stream is left to try-with-resources.
                        zipInputStream.closeEntry();
                        fileOutputStream.flush();
                    }
                }
            }

            return true;
        } catch (IOException e) {
            runOnUiThread(this::showErrorToast);
            return false;
        }
    }

    /**
     * Shows a rationale dialog first when the system says one is due, otherwise requests the
     * permission directly; both paths use requestCode.
     */
    public void requestStoragePermissionWithRationale(final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(FontDetails.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(FontDetails.this,
                    R.style.customMaterialAlertDialog);
            builder.setTitle(getString(R.string.request_permission));
            builder.setMessage(getString(R.string.request_permission_message));
            builder.setPositiveButton(getString(R.string.confirm),
                    (dialog, which) -> onPermissionConfirmed(requestCode, dialog, which)
            );
            builder.setNegativeButton(getString(R.string.close),
                    FontDetails::onPermissionCancelled);
            builder.create().show();

        } else {
            /*Request the WRITE_EXTERNAL_STORAGE permission so that the app can download
             *and save font files.*/
            ActivityCompat.requestPermissions(FontDetails.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    requestCode);
        }
    }

    /**
     * Order matters: extras, views, files and dialog are set before the click listeners are
     * attached at the end, since every handler reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_details);

        // Without extras the font fields stay null; imageUrl is read only when present, so it
        // stays null for text fonts.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fontName = extras.getString("fontName");
            fileName = extras.getString("fileName");
            downloadUrl = extras.getString("downloadUrl");
            if (extras.containsKey("imageUrl")) {
                imageUrl = extras.getString("imageUrl");
            }
            dataType = extras.getString("dataType");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(fontName);
        }

        initReviewManager();

        progressText = findViewById(R.id.ProgressText);
        downloadProgressBar = findViewById(R.id.pbDownloadFont);
        previewProgressBar = findViewById(R.id.pbLoadPreviewFont);

        Button buttonAddToApp = findViewById(R.id.btnAddFontToApp);


        // Example: fileName "Amiri" gives "Amiri.ttf" for the download, while the built files use
        // "Amiri.hwt" and "Amiri.apk".
        fontFileName = fileName + ".ttf";

        manufacturer = Build.MANUFACTURER;

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.generate_font));
        progressDialog.setCanceledOnTouchOutside(false);

        // Adding the font to apps is not offered for image previews or on Android 11 and above.
        if (imageUrl != null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            buttonAddToApp.setVisibility(View.GONE);
        }

        //Use HTTPS for the font URL
        if (downloadUrl.startsWith("http://")) {
            downloadUrl = downloadUrl.replace("http://", "https://");
        }

        //Initialize Mobile Ads SDK
        MobileAds.initialize(this, FontDetails::onAdsInitialized);

        //Initialize Native AdLoader
        AdLoader.Builder builder = new AdLoader.Builder(this,
                getString(R.string.native_ad_id)
        );
        // The loaded ad goes to showNativeAd, which checks whether the activity was destroyed
        // before inflating.
        builder.forNativeAd(this::showNativeAd);

        //Initialize ads request
        AdRequest adRequest = new AdRequest.Builder().build();
        builder.build().loadAd(adRequest);

        // Download target in the app's external "fontsFile" folder, matching BASE_DIR in
        // startDownload.
        fontFile = new File(context.getExternalFilesDir(
                "/fontsFile/"), fontFileName);
        descriptionFile = new File(context.getExternalFilesDir(
                "/huawei/"), "description.xml");
        // Written to the shared external Huawei/Themes folder rather than the app's own directory,
        // named fileName plus ".hwt".
        huaweiThemeFile = new File(Environment.getExternalStorageDirectory() +
                "/Huawei/Themes/", fileName + ".hwt");
        apkFile = new File(context.getExternalFilesDir(
                "/apks/"), fileName + ".apk");

        //Load the font preview into the WebView as an HTML string that shows the text with the font
        WebView fontPreview = findViewById(R.id.wvPreviewFont);

        String arabicFontPreview, englishFontPreview, googleFontPreview, imagePreview;


        // The text previews load the font straight from downloadUrl through @font-face, so the
        // preview needs no local file; only the sample text differs.
        arabicFontPreview = "<html><head>"
                + "<style>@font-face{font-family: fontName;src:url('" + downloadUrl + "');}"
                + ".preview{text-align:center; line-height:1.7; margin:0 auto; font-family: fontName; font-size: 18px;}"
                + "</style></head>"
                + "<body>"
                + "<p class=\"preview\">سبحانك اللهم وبحمدك ، سبحانك رب العرش العظيم والحمد لله رب العالمين</p>"
                + "</body></html>";

        englishFontPreview = "<html><head>"
                + "<style>@font-face{font-family: fontName;src:url('" + downloadUrl + "');}"
                + ".preview{text-align:center; line-height:1.7; margin:0 auto; font-family: fontName; font-size: 18px;}"
                + "</style></head>"
                + "<body>"
                + "<p class=\"preview\">Optimism is the one quality more associated with success and happiness than any other</p>"
                + "</body></html>";
        googleFontPreview = "<html><head>"
                + "<style>@font-face{font-family: fontName;src:url('" + downloadUrl + "');}"
                + ".preview{text-align:center; line-height:1.7; margin:0 auto; font-family: fontName; font-size: 18px;}"
                + "</style></head>"
                + "<body>"
                + "<p class=\"preview\">Font preview <br> معاينة الخط" +
                "</p>"
                + "</body></html>";

        imagePreview = "<html><head>"
                + "<style>.previewImage{display:block; margin:0 auto;}"
                + "</style></head>"
                + "<body>"
                + "<img class=\"previewImage\" src=\"" + imageUrl + "\"/>" +
                "</body></html>";

        // dataType holds the feed address the font came from; each of the four known feeds picks a
        // preview, and any other value loads nothing.
        switch (dataType) {
            case "https://fonts.example/hfonts/json/ArabicFontsLTR.json":
                fontPreview.loadData(arabicFontPreview, "text/html", "UTF-8");
                break;
            case "https://fonts.example/hfonts/json/EnglishFonts_new.json":
                fontPreview.loadData(englishFontPreview, "text/html", "UTF-8");
                break;
            case "https://www.googleapis.com/webfonts/v1/webfonts?key=YOUR_API_KEY":
                fontPreview.loadData(googleFontPreview, "text/html", "UTF-8");
                break;
            case "https://fonts.example/hfonts/json/Emoji_new.json":
                fontPreview.loadData(imagePreview, "text/html", "UTF-8");
                break;
        }

        fontPreview.setBackgroundColor(Color.TRANSPARENT);
        fontPreview.setVerticalScrollBarEnabled(false);
        // The preview spinner is hidden only once a page finishes loading.
        fontPreview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                previewProgressBar.setVisibility(View.GONE);
            }
        });

        downloadButton = findViewById(R.id.btnDownloadFont);

        // onDownloadClick decides between download and install on each tap by checking fontFile
        // again.
        downloadButton.setOnClickListener(this::onDownloadClick);
        buttonAddToApp.setOnClickListener(this::onAddToAppClick);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.font_details_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home finishes the activity; the two help items choose their screen by manufacturer.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_default_font) {
            // The default-font sheets are built per tap, and each button closes the sheet after
            // acting.
            if (manufacturer.equals("HUAWEI")) {
                final BottomSheetDialog huaweiDefaultFontDialog =
                        new BottomSheetDialog(this);
                huaweiDefaultFontDialog.setContentView(R.layout.huawei_default_font);
                huaweiDefaultFontDialog.setCanceledOnTouchOutside(false);
                ImageButton closeButton = huaweiDefaultFontDialog.findViewById(R.id.ivBtnClose);
                if (closeButton != null) {
                    closeButton.setOnClickListener(v -> dismissHuaweiSheet(
                            huaweiDefaultFontDialog, v)
                    );
                }

                MaterialButton openHuaweiThemesApp = huaweiDefaultFontDialog
                        .findViewById(R.id.btnOpenThemesApp);
                if (openHuaweiThemesApp != null) {
                    openHuaweiThemesApp.setOnClickListener(v -> openHuaweiThemesApp(
                            huaweiDefaultFontDialog, v
                    ));
                }

                huaweiDefaultFontDialog.show();

            } else if (manufacturer.equals("OPPO") || manufacturer.equals("realme")) {
                final BottomSheetDialog oppoDefaultFontDialog =
                        new BottomSheetDialog(this);
                oppoDefaultFontDialog.setContentView(R.layout.oppo_realme_default_font);
                oppoDefaultFontDialog.setCanceledOnTouchOutside(false);
                ImageButton closeButton = oppoDefaultFontDialog.findViewById(R.id.ivBtnClose);
                if (closeButton != null) {
                    closeButton.setOnClickListener(v -> dismissOppoSheet(
                            oppoDefaultFontDialog, v)
                    );
                }

                // This button opens display or language settings through openDisplaySettings.
                MaterialButton disableDAIBtn = oppoDefaultFontDialog
                        .findViewById(R.id.btnDisableDai);
                if (disableDAIBtn != null) {
                    disableDAIBtn.setOnClickListener(v -> openDisplaySettings(
                            oppoDefaultFontDialog, v
                    ));
                }

                oppoDefaultFontDialog.show();
            }

            // Consumed even for manufacturers that get no sheet.
            return true;
        } else if (id == R.id.action_questions) {
            if (manufacturer.equals("HUAWEI")) {
                Intent intent = new Intent(this, HuaweiQuestionsActivity.class);
                startActivity(intent);
            } else if (manufacturer.equals("OPPO") || manufacturer.equals("realme")) {
                Intent intent = new Intent(this, OppoRealmeQuestionsActivity.class);
                startActivity(intent);
            }
        }
        // The questions item reaches this line too, so the superclass decides its return value.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; on grant it repeats the choice from onDownloadClick.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (fontFile.exists()) {
                    //Begin install flow
                    startInstall();
                } else {
                    startDownload();
                }
            } else {
                ThemeFileUtils.showToast(this, getString(R.string.permissions_not_granted));
            }
        }
    }

    /**
     * Runs after onCreate and on each return, so the label reflects a file downloaded or deleted
     * meanwhile.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (fontFile.exists()) {
            downloadButton.setText(getString(R.string.install_font));
            downloadButton.setIconResource(R.drawable.ic_install_font);
        } else {
            downloadButton.setText(getString(R.string.download_font));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stop ongoing downloads on activity stop
        x2.g_2.a(downloadId);
        // Resets the progress state and downloadId to 0, so a tap after returning starts a fresh
        // request instead of resuming.
        progressText.setText("");
        downloadProgressBar.setProgress(0);
        downloadId = 0;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Reset the button icon
        downloadButton.setIconResource(R.drawable.ic_download_font);
    }

    /**
     * Ads are loaded in onCreate without waiting for this callback.
     */
    private static void onAdsInitialized(InitializationStatus initializationStatus) {
        // Nothing to do once the Mobile Ads SDK is initialized.
    }
}
