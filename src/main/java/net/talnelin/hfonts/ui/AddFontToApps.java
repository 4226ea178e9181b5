/*
 * Copies a downloaded font file into a folder used by one of three listed apps, downloading the
 * file first when it is missing. The font name, file name and URL come from the launching intent.
 * The file lives as the file name plus ".ttf" under the external files dir "appFonts", and whether
 * it exists decides both the button labels and whether a click installs or downloads. A click
 * needs a selected app and write-storage permission; a grant that arrives later through
 * onRequestPermissionsResult resumes the same install-or-download choice. Download callbacks and
 * onStop share downloadId, the progress bar, the status text and the button.
 */
package net.talnelin.hfonts.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.theme.ThemeFileUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.io.File;
import java.io.IOException;

import net.talnelin.hfonts.R;

import x2.g_2;
import x2.i_2;
import x2.k_2;

public class AddFontToApps extends AppCompatActivity {

    private final Context context = this;
    private RadioGroup appRadioGroup;
    private RadioButton inShotRadio;
    private RadioButton phontoRadio;
    private RadioButton picsArtRadio;
    private ProgressBar progressBar;
    private MaterialButton downloadButton;
    private TextView statusText;
    private String fontName;
    private String fontFileName;
    private String downloadUrl;
    private String fileName;
    private File fontFile;
    /**
     * Zero means no tracked download. The error callback and onStop reset it to zero, and
     * startDownload compares it against the RUNNING and PAUSED states before creating a new
     * request.
     */
    private int downloadId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_font_to_apps);

        Intent intentGetParam = getIntent();
        // Each extra stays null when the intent lacks it. Later code uses all three without null
        // checks, so the caller must supply them.
        if (intentGetParam != null) {
            fontName = intentGetParam.getStringExtra("font_name");
            fontFileName = intentGetParam.getStringExtra("font_file_name");
            downloadUrl = intentGetParam.getStringExtra("download_url");
        }

        // fontName fills the placeholder in the title format string.
        String activityTitle = String.format(getString(R.string.add_font_to_app_activity_name), fontName);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(activityTitle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        MobileAds.initialize(this, initializationStatus -> {
        });

        AdView bannerAdView = findViewById(R.id.adBanner2);

        // Load an ad into the AdMob banner view.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerAdView.loadAd(adRequest);

        // The same name serves as the download target and as the copy's name in each app folder,
        // so the downloaded file and every copy share one name.
        fileName = fontFileName + ".ttf";
        fontFile = new File(context.getExternalFilesDir("appFonts"), fileName);

        statusText = findViewById(R.id.tvDownloadStatus);
        progressBar = findViewById(R.id.pbDownloadStatus);
        appRadioGroup = findViewById(R.id.rgSelectApp);
        inShotRadio = findViewById(R.id.rdInShot);
        phontoRadio = findViewById(R.id.rdPhonto);
        picsArtRadio = findViewById(R.id.rdPicsart);

        // The three radio listeners only relabel the button. They refer to downloadButton, which
        // is assigned further down, and this works because they run only on user input after
        // onCreate has finished.
        inShotRadio.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                if (isFontDownloaded()) {
                    downloadButton.setText(getString(R.string.install_font));
                    downloadButton.setIconResource(R.drawable.ic_install_font);
                } else {
                    downloadButton.setText(getString(R.string.download_font));
                }
            }
        });

        phontoRadio.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                if (isFontDownloaded()) {
                    downloadButton.setText(getString(R.string.install_font));
                    downloadButton.setIconResource(R.drawable.ic_install_font);
                } else {
                    downloadButton.setText(getString(R.string.download_font));
                }
            }
        });

        picsArtRadio.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                if (isFontDownloaded()) {
                    downloadButton.setText(getString(R.string.install_font));
                    downloadButton.setIconResource(R.drawable.ic_install_font);
                } else {
                    downloadButton.setText(getString(R.string.download_font));
                }
            }
        });

        downloadButton = findViewById(R.id.btnDownloadInstall);
        downloadButton.setOnClickListener(view -> {
            // Checks run in order: no app selected (NO_ID), then the permission test. A denied
            // permission detours through showPermissionRationale instead of installing.
            if (appRadioGroup.getCheckedRadioButtonId() == View.NO_ID)
                ThemeFileUtils.showToast(AddFontToApps.this, getString(R.string.add_font_to_app_activity_select_app));
            else if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                installFontToApp();
            } else {
                showPermissionRationale();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Target of the how-to dialog's positive button; it launches the chosen app's start screen.
     */
    private void openAppByPackage(String packageName, DialogInterface dialog, int i) {
        Intent launchApp = getPackageManager().getLaunchIntentForPackage(packageName);
        startActivity(launchApp);
    }

    private static void dismissDialog(DialogInterface d, int i) {
        d.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request code passed by both requestPermissions calls.
        if (requestCode == 1) {
            // An empty result array, which the platform delivers when the request is interrupted,
            // counts as a denial here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A grant repeats the click's choice. A download started here only ends with the
                // button relabelled to install, so the copy needs another click.
                if (isFontDownloaded())
                    installFontToApp();
                else
                    startDownload(downloadUrl, fileName);
            } else {
                ThemeFileUtils.showToast(AddFontToApps.this,
                        getString(R.string.permissions_not_granted));
            }
        }
    }

    private void requestStoragePermission(DialogInterface dialog, int i) {
        ActivityCompat.requestPermissions(AddFontToApps.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    private static void dismissPermissionDialog(DialogInterface d, int i) {
        d.dismiss();
    }

    private void showPermissionRationale() {
        // shouldShowRequestPermissionRationale is true after an earlier denial. In that case a
        // dialog explains the need before asking; otherwise the system prompt is requested
        // directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(AddFontToApps.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(AddFontToApps.this, R.style.customMaterialAlertDialog);
            builder.setTitle(getString(R.string.request_permission));
            builder.setMessage(getString(R.string.request_permission_message));
            builder.setPositiveButton(getString(R.string.confirm), (dialog, i) -> requestStoragePermission(dialog, i));
            builder.setNegativeButton(getString(R.string.close), (dialog, which) -> dismissPermissionDialog(dialog, which));
            builder.create().show();
        } else {
            ActivityCompat.requestPermissions(AddFontToApps.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed. The catch
     * turns that into false, which the caller shows as the not-installed toast.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any IOException collapses into false, which installFontToApp reports with a generic error
     * toast.
     */
    private boolean copyFontFile(File source, File output) {
        try {
            ThemeFileUtils.copyFile(source, output);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The mkdirs result is ignored, so a folder that cannot be created surfaces later as a failed
     * copy.
     */
    private void ensureDirectory(File file) {
        if (!file.exists())
            file.mkdirs();
    }

    private void startDownload(String DOWNLOAD_URL, String FILE_NAME) {
        if (ThemeFileUtils.isExternalStorageMounted()) {
            // Read only after the mount test, since getExternalFilesDir returns null when shared
            // storage is unavailable.
            String DIST_PATH = context.getExternalFilesDir("appFonts").getPath();

            // The button doubles as pause and resume while a download is tracked.
            // onDownloadStarted labels it pause and onDownloadPaused labels it resume, and these
            // two checks send such clicks to g_2.d or g_2.e instead of starting a second request.
            if (k_2.RUNNING == g_2.c(downloadId)) {
                g_2.d(downloadId);
                return;
            }


            // Set before the PAUSED check, so a resumed download also shows a busy bar until the
            // next progress callback makes it determinate.
            progressBar.setIndeterminate(true);

            if (k_2.PAUSED == g_2.c(downloadId)) {
                g_2.e(downloadId);
                return;
            }

            // The chain registers this activity's start, pause and progress handlers plus the
            // anonymous object below; the returned int becomes downloadId.
            downloadId = g_2.b(DOWNLOAD_URL, DIST_PATH, FILE_NAME).a().
                    H(this::onDownloadStarted).
                    F(this::onDownloadPaused).
                    G(this::onDownloadProgress).
                    M(new x2.c_2() {
                        // On failure the toast is shown, then the bar, status text, id and button
                        // are reset so the next click starts a fresh download.
                        @Override
                        public void a(x2.a_2 error) {
                            statusText.setText(R.string.download_font);
                            statusText.setVisibility(View.VISIBLE);
                            ThemeFileUtils.showToast(AddFontToApps.this, getString(R.string.error_download_font));

                            statusText.setText("");
                            progressBar.setProgress(0);
                            progressBar.setIndeterminate(false);

                            downloadId = 0;
                            downloadButton.setText(R.string.download_font);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }

                        @Override
                        public void b() {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            downloadButton.setText(R.string.install_font);
                            downloadButton.setIconResource(R.drawable.ic_install_font);
                            statusText.setVisibility(View.GONE);
                        }
                    });
        } else {
            ThemeFileUtils.showToast(AddFontToApps.this, getString(R.string.font_details_storage_error_message));
        }

    }

    private void installFontToApp() {
        String packageName;
        String howUseFontLabel;
        String howUseFontUrl;
        String message;

        // The three branches differ only in package name, target folder and help page. Each checks
        // that the app is installed, then that the file exists, downloading it when absent, then
        // creates the folder and copies. With no radio checked nothing happens.
        if (inShotRadio.isChecked()) {
            message = getString(R.string.add_font_to_app_activity_app_not_installed);
            packageName = "com.camerasideas.instashot";
            if (isPackageInstalled(packageName)) {
                if (fontFile.exists()) {
                    // Target folders are built from getExternalStorageDirectory, the shared
                    // storage root, which is why write permission is checked before this method
                    // runs.
                    ensureDirectory(new File(Environment.getExternalStorageDirectory() + "/inShot"));
                    if (copyFontFile(fontFile,
                            new File(Environment.getExternalStorageDirectory() + "/inShot/", fileName))) {
                        howUseFontLabel = getString(R.string.add_font_to_app_activity_inshot);
                        howUseFontUrl = "https://site.example/hfonts/help/inshot/how_add_font.html";
                        showHowToDialog(howUseFontLabel, howUseFontUrl, packageName);
                    } else {
                        message = getString(R.string.something_went_wrong);
                        ThemeFileUtils.showToast(this, message);
                    }

                } else {
                    startDownload(downloadUrl, fileName);
                }
            } else {
                ThemeFileUtils.showToast(this, message);
            }
        } else if (phontoRadio.isChecked()) {
            message = getString(R.string.add_font_to_app_activity_app_not_installed);
            packageName = "com.youthhr.phonto";
            if (isPackageInstalled(packageName)) {
                if (fontFile.exists()) {
                    // This target sits inside the other app's own Android/data folder rather than
                    // at the storage root.
                    ensureDirectory(new File(Environment.getExternalStorageDirectory() + "/Android/data/com.youthhr.phonto/files/Phonto/fonts"));
                    if (copyFontFile(fontFile,
                            new File(Environment.getExternalStorageDirectory() + "/Android/data/com.youthhr.phonto/files/Phonto/fonts/",
                                    fileName))) {
                        howUseFontLabel = getString(R.string.add_font_to_app_activity_phonto);
                        howUseFontUrl = "https://site.example/hfonts/help/phonto/how_add_font.html";
                        showHowToDialog(howUseFontLabel, howUseFontUrl, packageName);
                    } else {
                        message = getString(R.string.something_went_wrong);
                        ThemeFileUtils.showToast(this, message);
                    }
                } else {
                    startDownload(downloadUrl, fileName);
                }
            } else {
                ThemeFileUtils.showToast(this, message);
            }
        } else if (picsArtRadio.isChecked()) {
            message = getString(R.string.add_font_to_app_activity_app_not_installed);
            packageName = "com.picsart.studio";
            if (isPackageInstalled(packageName)) {
                if (fontFile.exists()) {
                    ensureDirectory(new File(Environment.getExternalStorageDirectory() + "/PicsArt/Fonts"));
                    if (copyFontFile(fontFile,
                            new File(Environment.getExternalStorageDirectory() + "/PicsArt/Fonts/", fileName))) {
                        howUseFontLabel = getString(R.string.add_font_to_app_activity_picsArt);
                        howUseFontUrl = "https://site.example/hfonts/help/picsart/how_add_font.html";
                        showHowToDialog(howUseFontLabel, howUseFontUrl, packageName);
                    } else {
                        message = getString(R.string.something_went_wrong);
                        ThemeFileUtils.showToast(this, message);
                    }
                } else {
                    startDownload(downloadUrl, fileName);
                }
            } else {
                ThemeFileUtils.showToast(this, message);
            }
        }
    }

    /**
     * Builds a dialog that shows a help page in a WebView, with one button that launches the
     * target app and one that closes.
     */
    private void showHowToDialog(String howUseFontLabel, String url, String packageName) {
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(howUseFontLabel);

        LayoutInflater inflater = LayoutInflater.from(this);

        // A null root means the layout gets no parent params until the dialog attaches it via setView.
        View layout = inflater.inflate(R.layout.add_font_for_app_custom_dialog, null, false);
        builder.setView(layout);

        WebView webView = layout.findViewById(R.id.wvHowUseFont);
        CircularProgressIndicator progressIndicator = layout.findViewById(R.id.pbLoadWebStatus);

        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Page loading finished
                progressIndicator.setVisibility(View.INVISIBLE);
            }
        });

        builder.setPositiveButton(getString(R.string.add_font_to_app_activity_open_app), (a, which) -> openAppByPackage(packageName, a, which));
        builder.setNegativeButton(getString(R.string.close), (dialogInterface, which) -> dismissDialog(dialogInterface, which));
        builder.create().show();
    }

    /**
     * File existence is the only download state kept across visits, since onStop clears
     * downloadId.
     */
    private boolean isFontDownloaded() {
        return fontFile.exists();
    }

    // ====================Download Methods ======================

    private void onDownloadStarted() {
        // Keep-screen-on is added here and cleared on success, on error and in onStop.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        statusText.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(false);
        downloadButton.setText(R.string.font_details_pause_download);
        downloadButton.setIconResource(R.drawable.ic_pause);
    }

    private void onDownloadPaused() {
        downloadButton.setText(R.string.font_details_resume_download);
        downloadButton.setIconResource(R.drawable.ic_download_font);
    }

    private void onDownloadProgress(i_2 progress) {
        // Multiplying before dividing keeps integer precision. For example, k = 250 and l = 1000
        // give 25000 / 1000 = 25, whereas dividing first would give 0.
        long progressPercent = progress.k * 100L / progress.l;
        progressBar.setProgress((int) progressPercent);
        progressBar.setIndeterminate(false);
        statusText.setText(ThemeFileUtils.formatUsageRatio(progress.k, progress.l));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen passes the current id to g_2.a and resets the bar, label, button and
        // id. A return visit then starts from the download state.
        g_2.a(downloadId);
        statusText.setText("");
        progressBar.setProgress(0);
        downloadId = 0;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The label returns to download only when the file is missing, while the icon is always
        // reset to the download icon.
        if (!isFontDownloaded())
            downloadButton.setText(R.string.download_font);
        downloadButton.setIconResource(R.drawable.ic_download_font);
    }
}
