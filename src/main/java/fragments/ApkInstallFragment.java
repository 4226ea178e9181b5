/*
 * Shows a dialog that guides the user through installing a font package kept in the app's external
 * files, then opening system settings to apply it. newInstance stores the package file name in the
 * arguments, onCreate reads it back, and onAttach and onDetach set and clear the host context that
 * the builder, toasts and intents use. The install button either offers to remove an already
 * installed package or hands the file to the system installer through installLauncher. A RESULT_OK
 * from the installer sets firstStepDone, which gates the region and set-font buttons and is saved
 * across recreation.
 */
package fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.util.Locale;

import net.talnelin.hfonts.R;
import net.talnelin.hfonts.ui.HowApplyFont;
import app.theme.ThemeFileUtils;

public class ApkInstallFragment extends DialogFragment {
    /**
     * File name inside the external "apks" folder, read from the "apkFontName" argument; it stays
     * null if the fragment has no arguments.
     */
    private String apkName;
    /**
     * Set in onAttach and cleared in onDetach, so it holds the host only while the fragment is
     * attached.
     */
    private Context context;
    /**
     * Becomes true only when the installer reports RESULT_OK; it is saved under "firstStep" and
     * restored in onCreateDialog.
     */
    private boolean firstStepDone = false;

    public ApkInstallFragment(){
    }

    /**
     * Registered as a field initializer, so registration happens before the fragment is created,
     * which the Activity Result API requires.
     */
    ActivityResultLauncher<Intent> installLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>(){
                @Override
                public void onActivityResult(ActivityResult result) {
                    // The installer only returns a real result code because installApk sets
                    // EXTRA_RETURN_RESULT.
                    int resultCode = result.getResultCode();
                    // A cancelled or failed install leaves firstStepDone unchanged.
                    if (resultCode == Activity.RESULT_OK) { // User accepted the installation.
                        firstStepDone = true;
                        Toast.makeText(context,
                                R.string.oppo_realme_font_dialog_go_second_step, Toast.LENGTH_SHORT).show();
                    }
                }
            });

    /**
     * Passing the name through arguments instead of a field lets the framework restore it when it
     * recreates the fragment with the empty constructor.
     */
    public static ApkInstallFragment newInstance(String apkName) {
        ApkInstallFragment fragment = new ApkInstallFragment();
        Bundle args = new Bundle();
        args.putString("apkFontName", apkName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreateDialog or the flag resets to false after
        // recreation.
        outState.putBoolean("firstStep", firstStepDone);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Null on first creation, so the flag keeps its false default.
        if (savedInstanceState != null) {
            firstStepDone = savedInstanceState.getBoolean("firstStep");
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);

        // No parent is passed because the dialog builder supplies the container for the view.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.oppo_realme_font_dialog, null, 
false);
        builder.setView(view);

        ImageButton closeBtn = view.findViewById(R.id.ivBtnClose);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ImageButton helpBtn = view.findViewById(R.id.ivBtnHowApplyFont);
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url;
                // The language code "ar" picks the Arabic help page; every other locale gets the
                // English page.
                if (Locale.getDefault().getLanguage().equals("ar")) {
                    url = "https://fonthelp.example/help/oppoRealme/ar.html";
                } else {
                    url = "https://fonthelp.example/help/oppoRealme/en.html";
                }
                Intent intent = new Intent(context, HowApplyFont.class);
                intent.putExtra("pageUrl", url);
                startActivity(intent);
            }
        });

        MaterialButton installButton = view.findViewById(R.id.btnInstallApk);
        installButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View view) {
                // If this package is already installed, the click only offers to remove it; the
                // install is not started until the user taps the button again.
                if (ThemeFileUtils.isPackageInstalled(context,
                        "com.monotype.android.font.kapp.custom_1714429462")) {
                    MaterialAlertDialogBuilder uninstallDialog = new MaterialAlertDialogBuilder(context,
                            R.style.customMaterialAlertDialog);
                    uninstallDialog.setTitle(R.string.attention);
                    uninstallDialog.setMessage(R.string.font_details_uninstall_old_font_message);
                    uninstallDialog.setPositiveButton(getString(R.string.font_details_uninstall_font),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    // ACTION_DELETE asks the system to uninstall the named
                                    // package; the dialog has no negative button, so closing it
                                    // does nothing.
                                    Intent intent = new Intent(Intent.ACTION_DELETE);
                                    intent.setData(Uri.parse("package:com.monotype.android.font.kapp.custom_1714429462"));
                                    startActivity(intent);
                                }
                            });
                    uninstallDialog.create().show();
                } else {
                    // The per-app install permission check only exists from API 26, so API 24 and
                    // 25 go straight to installApk. On API 30 without the permission, the
                    // unknown-sources settings page opens instead and the user must tap install
                    // again afterwards.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 || context.getPackageManager().canRequestPackageInstalls()) {
                        installApk();
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        startActivity(intent);
                        Toast.makeText(context, R.string.oppo_realme_font_dialog_unknown_sources_message, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        MaterialButton changeRegionButton = view.findViewById(R.id.btnChangeRegion);
        changeRegionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the region settings is allowed only after the install step succeeded.
                if (firstStepDone) {
                    Intent intent = new Intent(Settings.ACTION_LOCALE_SETTINGS);
                    startActivity(intent);
                    Toast.makeText(context,
                            R.string.oppo_realme_font_dialog_change_region_note, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context,
                            R.string.oppo_realme_font_dialog_complete_first_step, Toast.LENGTH_SHORT).show();
                }
            }
        });

        MaterialButton setFontButton = view.findViewById(R.id.btnSetFont);
        setFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (firstStepDone) {
                    // API 30 and later open locale settings; older versions open display settings.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        startActivity(new Intent(Settings.ACTION_LOCALE_SETTINGS));
                    } else {
                        startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS));
                    }
                    // Unlike the region button, this last step closes the dialog after launching
                    // settings.
                    dismiss();
                } else {
                    Toast.makeText(context,
                            R.string.oppo_realme_font_dialog_complete_first_step, Toast.LENGTH_SHORT).show();
                }
            }
        });

        return builder.create();
    }

    private void installApk() {
        // The APK must already exist in the app-specific external "apks" folder under apkName.
        File file = new File(context.getExternalFilesDir("/apks/"), apkName);

        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared for this app whose paths cover the file, or getUriForFile throws
        // IllegalArgumentException.
        Uri apkUri = FileProvider.getUriForFile(context,
                context.getPackageName() + ".provider",
                file);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // Lets the installer read the content URI, which it cannot access otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        // The result arrives in installLauncher's callback, which sets firstStepDone on success.
        installLauncher.launch(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the dialog builder, toasts and intents built inside the click listeners.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            apkName = getArguments().getString("apkFontName");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference once detached; the next onAttach sets it again.
        context = null;
    }
}
