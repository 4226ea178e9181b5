package net.talnelin.hfonts.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.talnelin.hfonts.R;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;

import apk.ApkBuilder;
import fragments.HuaweiFontDialog;
import fragments.ApkInstallFragment;
import app.theme.ThemeFileUtils;

public class FontBuilder extends AppCompatActivity {
    /**
     * Field reference to this activity, used where inner code needs a Context.
     */
    private final Context context = this;
    private TextView previewTextView;

    private File fontFile;
    private File huaweiThemeFile;
    private File apkFile;
    private File descriptionFile;

    private String fontName;

    private String manufacturer;

    private ProgressDialog progressDialog;

    private MaterialButton selectFontButton;
    private MaterialButton createFontButton;


    /**
     * Opens new file chooser activity.
     */
    private void pickFontFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("font/ttf");
        fontPickerLauncher.launch(intent);
    }

    /**
     * Handles the font picked in the file chooser
     */
    ActivityResultLauncher<Intent> fontPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),

            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (result.getData() != null) {

                            try {

                                Uri uri = result.getData().getData();
                                // Uri.EMPTY is rejected the same way as null, and in that case no
                                // state changes.
                                if (uri != null && !uri.equals(Uri.EMPTY)) {
                                    fontName = getDisplayName(uri);
                                    // Strips only the last extension, e.g. "cairo.bold.ttf"
                                    // becomes "cairo.bold", which then names the .hwt and .apk
                                    // outputs; a name without a dot stays whole.
                                    if (fontName.lastIndexOf('.') != -1)
                                        fontName = fontName.substring(0, fontName.lastIndexOf('.'));
                                    // Output files are named after the picked font
                                    huaweiThemeFile = new File(Environment.getExternalStorageDirectory() + "/Huawei/Themes/",
                                            fontName + ".hwt");
                                    apkFile = new File(context.getExternalFilesDir("/apks/"), fontName + ".apk");
                                    InputStream input =
                                            getContentResolver().openInputStream(uri);
                                    fontFile = saveFontStream(input);
                                    // Closed once copied, whatever the steps below do.
                                    if (input != null) {
                                        input.close();
                                    }
                                    // The create button stays hidden until the first font has been
                                    // loaded.
                                    if(createFontButton.getVisibility() == View.GONE){
                                        createFontButton.setVisibility(View.VISIBLE);
                                    }
                                    selectFontButton.setText(R.string.font_builder_activity_select_another_font);
                                    // Reads the local copy, so it has to come after saveFontStream
                                    // has written it.
                                    Typeface typeface = Typeface.createFromFile(fontFile.getPath());
                                    previewTextView.setTypeface(typeface);
                                }
                            } catch (IOException e) {
                                ThemeFileUtils.showToast(FontBuilder.this,
                                        FontBuilder.this.getString(R.string.something_went_wrong));
                            }
                        }
                    }
                }
            });

    /**
     * Copies the picked font into the app's external files directory
     */
    private File saveFontStream(InputStream input) {
        File file = null;
        if (input != null) {
            // The copy always has the fixed name font.ttf, so each new pick overwrites the
            // previous one.
            file = new File(this.getExternalFilesDir(null), "font.ttf");
            try (OutputStream output = new FileOutputStream(file)) {
                ThemeFileUtils.copy(input, output);
                output.flush();
            } catch (IOException e) {
                ThemeFileUtils.showToast(FontBuilder.this,
                        FontBuilder.this.getString(R.string.something_went_wrong));
            }
        }
        return file;
    }



    @SuppressLint("Range")
    private String getDisplayName(Uri uri) {
        //TODO: use a different implementation that suppress unnecessary data using the projection parameter
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

        int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
        cursor.moveToFirst();
        String name = cursor.getString(nameIndex);
        cursor.close();
        // Keeps only the last path segment and lowercases it, e.g. "Fonts/MyFont.TTF" gives
        // "myfont.ttf".
        return new File(name).getName().toLowerCase();
    }

    private static void doNothing(InitializationStatus initializationStatus) {
    }

    /**
     * This method is called when {@link #selectFontButton} is clicked
     */
    private void onSelectFontClicked(View v) {
        // The storage permission is only checked on Android 10 (Q) and below; newer versions open
        // the picker directly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermissionOrExplain();
        } else {
            pickFontFile();
        }
    }

    /**
     * This method is called when {@link #createFontButton} is clicked
     */
    private void onCreateFontClicked(View v) {
        startFontBuild();
    }

    /**
     * This method is called when the "Get TTF File" single cardView inside {@link MaterialCardView} is clicked
     *
     */
    private void onGetTtfClicked(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // resolveActivity guards against there being no app that can open the link, which would
        // otherwise throw.
        intent.setData(Uri.parse("http://fonts.example/get-ttf"));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }


    /**
     * This method is called when one of {@link DialogInterface} buttons, which is used to dismiss the dialog is clicked
     *
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * This method is called when {@link DialogInterface} 'Confirm' button is clicked.
     */
    private void requestStoragePermission(DialogInterface dialogInterface, int i) {
        // Request code 1 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(FontBuilder.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * show generating theme progress dialog
     */
    private void showProgressDialog(){
        progressDialog.show();
    }

    /**
     * This method is called if an error occurred while building the font APK
     */
    private void showErrorMessage(){
        ThemeFileUtils.showToast(FontBuilder.this,
                getString(R.string.something_went_wrong));
    }

    /**
     * Show APK dialogue which prompts the user to install the generated APK
     */
    private void showOppoInstallDialog(){
        progressDialog.dismiss();
        if(apkFile.exists()){
            ApkInstallFragment.newInstance(apkFile.getName()).show(
                    FontBuilder.this.getSupportFragmentManager(), null);
        }
    }
    /**
     * Build the font apk and show progressDialog while it's being generated
     */
    private void buildOppoFont(Handler handler){
        // The build runs on a worker thread, so every UI step is posted to the main-looper
        // handler.
        handler.post(this::showProgressDialog);
        try {
            //open the template apk from assets
            InputStream oppoApkInputStream = getAssets().open("oppo_realme.apk");
            // Unpack must happen first; the name change and font replacement both work on the
            // unpacked template.
            ApkBuilder apkBuilder = new ApkBuilder(oppoApkInputStream, apkFile,
                    ThemeFileUtils.getOppoRealmeDir(this).getPath()).unpack();
            apkBuilder.appInfo().setName(fontName).apply();
            //Replace the bundled font with the picked one
            apkBuilder.replaceEntry("assets/fonts/roboto.ttf",
                    fontFile.getPath()).apply().build();
        } catch (Exception e) {
            handler.post(this::showErrorMessage);
        }
        // Posted even after a failure so the progress dialog is always dismissed; the installer
        // only appears if the APK file exists.
        handler.post(this::showOppoInstallDialog);

    }

    /**
     * Show progress dialog while generating Huawei theme file
     */
    private void showHuaweiProgressDialog(){
        progressDialog.show();
    }

    /**
     * Report the error to the user
     */
    private void reportFailure(){
        ThemeFileUtils.showToast(FontBuilder.this,
                FontBuilder.this.getString(R.string.something_went_wrong));
    }

    /**
     * Show Huawei install dialog
     */
    private void showHuaweiInstallDialog() {
        progressDialog.dismiss();
        if(huaweiThemeFile.exists()){
            new HuaweiFontDialog().show(FontBuilder.this.getSupportFragmentManager(),
                    null);
        }
    }

    /**
     * Build the Huawei theme file and show progressDialog while it's being generated
     */
    private void buildHuaweiFont(Handler handler) {
        handler.post(this::showHuaweiProgressDialog);
        // If the template cannot be extracted, nothing is zipped and only the dismiss step runs.
        if(extractHuaweiAssets()){
            try {
                //Update the font name inside description.xml file
                ThemeFileUtils.replaceThemeTextFields(descriptionFile, fontName);
                // The picked font is stored under the fixed name DroidSansChinese.ttf, whatever
                // its own name was.
                ThemeFileUtils.copyFile(fontFile, new File(context.
                        getExternalFilesDir("/huawei/fonts/"), "DroidSansChinese.ttf"));
                ZipFile zipFile = new ZipFile(huaweiThemeFile);
                ZipParameters zipParameters = new ZipParameters();
                zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
                zipParameters.setIncludeRootFolder(false);
                // With splitting off, the -1 split length is not used and one .hwt archive is
                // written from the whole folder.
                zipFile.createSplitZipFileFromFolder(ThemeFileUtils.getHuaweiDir(this), zipParameters, false, -1);
            } catch (Exception e) {
                handler.post(this::reportFailure);
            }
        }
        // Runs whether extraction or zipping succeeded or not, so the progress dialog never stays
        // open; the Huawei dialog only appears if the theme file exists.
        handler.post(this::showHuaweiInstallDialog);
    }


    /**
     * This method is called when the ok button is clicked in the custom text dialog.
     * It does nothing here; the real click listener is set after the dialog is shown.
     * @param which Which button is clicked either, positive, negative or neutral.
     */
    private static void ignoreClick(DialogInterface dialog, int which) {
        //do nothing
    }


    /**
     * This method is called when the cancel button  'Close' in the dialog
     * is clicked by the user.
     * @param which Which button is clicked either, positive, negative or neutral.
     */
    private static void closeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     *  This in called when the positive button inside the custom text dialog is
     *  clicked by the user. It changes the preview text when it's confirmed.
     */
    private void onCustomTextConfirmed(EditText customText, AlertDialog customTextDialog, View v) {
        // Trimming means text made only of whitespace is rejected as empty.
        String text = customText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            customText.setError(
                    getString(R.string.font_builder_custom_text_dialog_fill_editText));
        } else {
            previewTextView.setText(text);
            customTextDialog.dismiss();
        }
    }

    /**
     * Show error message toast in case of  something wrong happens while extracting Huawei
     * font theme zip file.
     */
    private void showToastError() {
        Toast.makeText(FontBuilder.this,
                FontBuilder.this.getString(R.string.something_went_wrong),
                Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * To request "Storage" permission and explain to the user why we need it
     */
    private void requestStoragePermissionOrExplain(){
        if (ActivityCompat.shouldShowRequestPermissionRationale(FontBuilder.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder requestPermissionDialog =
                    new AlertDialog.Builder(FontBuilder.this);
            requestPermissionDialog.setTitle(FontBuilder.this.getString(R.string.request_permission));
            requestPermissionDialog.setMessage(FontBuilder.this.getString(R.string.request_permission_message));
            requestPermissionDialog.setPositiveButton(FontBuilder.this.getString(R.string.confirm),
                    this::requestStoragePermission);
            requestPermissionDialog.create().show();
        } else {
            // Same request code 1 as the rationale dialog path, so both paths reach pickFontFile.
            ActivityCompat.requestPermissions(FontBuilder.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                 1);
        }
    }

    /**
     * This method handles the user choice and build the selected manufacturer theme font
     * accordingly When {@link #createFontButton} is clicked
     */
    private void startFontBuild() {
        // The comparison is case-sensitive against these exact values, and for any other
        // manufacturer the click does nothing.
        if (manufacturer.equals("HUAWEI")) {
            //To avoid blocking the main thread
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            executor.execute(() -> buildHuaweiFont(handler));
            executor.shutdown();
        } else if (manufacturer.equals("OPPO") ||
                manufacturer.equals("realme")) {
            ExecutorService customExecutor = Executors.newSingleThreadExecutor();
            Handler oppoHandler = new Handler(Looper.getMainLooper());
            customExecutor.execute(() -> buildOppoFont(oppoHandler));
            customExecutor.shutdown();
        }
    }

    /**
     * Unzip and extract Huawei font theme zip file
     */
    private boolean extractHuaweiAssets() {
        AssetManager assetManager = getAssets();
        //extract theme zip file
        try (InputStream inputStream = assetManager.open("HuaweiFont.hwt");
             ZipInputStream zipInputStream = new ZipInputStream(inputStream)) {
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                File file = new File(ThemeFileUtils.getHuaweiDir(this).getPath(),
                        zipEntry.getName());
                if (zipEntry.isDirectory()) {
                    // mkdir creates only the last directory level, so parent directories have to
                    // appear as earlier entries.
                    file.mkdir();
                    continue;
                }
                try (FileOutputStream fileOutputStream = new
                        FileOutputStream(file)) {
                    ThemeFileUtils.copy(zipInputStream, fileOutputStream);
                    // Closes the current entry before getNextEntry moves to the next one.
                    zipInputStream.closeEntry();
                    fileOutputStream.flush();
                }
            }
            return true;
        } catch (IOException e) {
            //Show this error to the user
            runOnUiThread(this::showToastError);
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_builder);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.font_builder_activity_name);
        }

        // The initialization status is ignored; the banner request below does not wait for it.
        MobileAds.initialize(this,
                FontBuilder::doNothing);
        AdView bannerAdView = findViewById(R.id.adBanner);
        @SuppressLint("VisibleForTests") AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        previewTextView = findViewById(R.id.tvPreviewFont);
        manufacturer = Build.MANUFACTURER;

        //Initialize the progress dialogue to show when generate theme font
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.generate_font));
        // Prevents the dialog from being closed with an outside touch while a build is running.
        progressDialog.setCanceledOnTouchOutside(false);

        selectFontButton = findViewById(R.id.btnSelectFont);
        selectFontButton.setOnClickListener(this::onSelectFontClicked);

        createFontButton = findViewById(R.id.btnCreateFont);
        createFontButton.setOnClickListener(this::onCreateFontClicked);
        descriptionFile = new File(context.getExternalFilesDir("/huawei/"), "description.xml");

        //Output file path for Huawei theme file
        huaweiThemeFile = new File(Environment.getExternalStorageDirectory() + "/Huawei/Themes/",
                fontName + ".hwt");

        // Likewise ends in "null.apk" until a font is picked.
        apkFile = new File(context.getExternalFilesDir("/apks/"), fontName + ".apk");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.font_builder_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up button just closes this screen.
            finish();
            return true;
        }

        if (id == R.id.action_help) {
            //show the help dialog.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(FontBuilder.this);
            builder.setTitle(getString(R.string.how_create_font_activity_name));
            View dialogView = LayoutInflater.from(FontBuilder.this).
                    inflate(R.layout.how_create_font_custom_dialog, null, false);
            builder.setView(dialogView);
            MaterialCardView materialCardView = dialogView.findViewById(R.id.cardGetTTF);
            materialCardView.setOnClickListener(this::onGetTtfClicked);
            builder.setNegativeButton(getString(R.string.close), FontBuilder::dismissDialog);
            builder.create().show();
        }

        // The help item falls through to super instead of returning true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers the storage request issued with code 1.
        if (requestCode == 1) {
            // If the result array is not empty and the permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted, open the file chooser
                pickFontFile();
            } else {
                // permission denied
                ThemeFileUtils.showToast(FontBuilder.this
                        , FontBuilder.this.getString(R.string.permissions_not_granted));
            }
        }
    }
    public void tvChangePreviewText(View view) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(FontBuilder.this);
        builder.setTitle(R.string.font_builder_custom_text_dialog_title);

        View dialogView = LayoutInflater.from(context).
                inflate(R.layout.font_builder_custom_text, null, false);
        builder.setView(dialogView);
        EditText customText = dialogView.findViewById(R.id.edCustomText);
        builder.setPositiveButton(R.string.ok,
                FontBuilder::ignoreClick);
        builder.setNegativeButton(R.string.close, FontBuilder::closeDialog);
        AlertDialog dialog = builder.create();
        dialog.show();
        //when ok is clicked, display the custom text in the preview.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                v -> onCustomTextConfirmed(customText, dialog, v));
    }
}
