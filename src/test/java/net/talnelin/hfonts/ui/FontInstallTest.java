/*
 * Robolectric tests of the Install step on the font details screen; the font is already
 * downloaded, so the button installs at once. The phone's maker, set through ShadowBuild, decides
 * the result. One maker gets a .hwt theme and a dialog that opens the theme manager and a
 * locale-dependent help page. Two others get a font apk and a dialog that walks through installing
 * it. Later steps stay locked until the install succeeds, and the unlocked state survives
 * recreation. An old font package already installed is offered for uninstall first.
 */
package net.talnelin.hfonts.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Ui.installApp;
import static support.Ui.waitUntil;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import fragments.ApkInstallFragment;
import fragments.HuaweiFontDialog;
import net.talnelin.hfonts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.Outputs;
import webstub.WebServer;

@RunWith(RobolectricTestRunner.class)
public class FontInstallTest {
    /**
     * Package name of an installed font that the apk flow offers to uninstall.
     */
    private static final String OLD_FONT = "com.monotype.android.font.kapp.custom_1714429462";
    private final byte[] font;
    /**
     * Kept so the apk dialog test can recreate the activity.
     */
    private ActivityController<FontDetails> controller;
    private File themes;

    public FontInstallTest() throws Exception {
        font = Files.readAllBytes(new File(WebServer.ROOT, "fonts.gstatic.com/s/dejavuserif/DejaVuSerif-Regular.ttf").toPath());
    }

    @Before
    public void phoneWithTheFontDownloaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Theme files are written to this folder under external storage, and it is created before
        // each test.
        themes = new File(Environment.getExternalStorageDirectory(), "Huawei/Themes");
        themes.mkdirs();
    }

    @After
    public void resetMaker() {
        ShadowBuild.reset();
        Locale.setDefault(Locale.US);
    }

    /** FontDetails on a phone of that maker, with the font already downloaded, Install tapped. */
    private FontDetails install(String maker) throws Exception {
        ShadowBuild.setManufacturer(maker);
        Intent intent = new Intent().putExtra("fontName", "DejaVu Serif").putExtra("fileName", "DejaVuSerif")
                .putExtra("downloadUrl", "https://fonts.gstatic.com/s/dejavuserif/DejaVuSerif-Regular.ttf")
                .putExtra("dataType", "https://www.googleapis.com/webfonts/v1/webfonts?key=YOUR_API_KEY");
        controller = Robolectric.buildActivity(FontDetails.class, intent).setup();
        FontDetails details = controller.get();
        // With the font already in fontsFile, the download button installs instead of downloading.
        Files.write(new File(details.getExternalFilesDir("fontsFile"), "DejaVuSerif.ttf").toPath(), font);
        details.findViewById(R.id.btnDownloadFont).performClick();
        return details;
    }

    /**
     * Waits until the activity holds a fragment of the given type whose dialog exists, then
     * returns it; when several match, the last one listed wins. The type must be a DialogFragment,
     * or the cast fails.
     */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) throws InterruptedException {
        // A one-element array lets the lambda record the match, since a lambda cannot assign a
        // local variable.
        Fragment[] found = new Fragment[1];
        waitUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(fragment))
                    found[0] = fragment;
            return found[0] != null && ((DialogFragment) found[0]).getDialog() != null;
        });
        return type.cast(found[0]);
    }

    /**
     * Every ProgressDialog shown so far must be closed; other dialogs are ignored.
     */
    static void assertProgressDialogsClosed() {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof ProgressDialog)
                assertFalse(dialog.isShowing());
    }

    @Test
    public void huaweiInstallBuildsTheThemeAndItsDialogOpensThemesAndHelp() throws Exception {
        FontDetails details = install("HUAWEI");
        HuaweiFontDialog dialog = shown(details, HuaweiFontDialog.class);
        // The theme file is named after fileName, while the theme inside it carries fontName.
        File hwt = new File(themes, "DejaVuSerif.hwt");
        Outputs.assertTheme(hwt, "DejaVu Serif", font);
        assertProgressDialogsClosed();

        dialog.getDialog().findViewById(R.id.ivBtnHowApplyFont).performClick();
        // The help page URL reaches the started activity as pageUrl and follows the default
        // language: en here, and ar after the switch.
        assertEquals("https://fonts.example/hfonts/help/huawei/en.html", shadowOf(details).getNextStartedActivity().getStringExtra("pageUrl"));
        Locale.setDefault(new Locale("ar"));
        dialog.getDialog().findViewById(R.id.ivBtnHowApplyFont).performClick();
        assertEquals("https://fonts.example/hfonts/help/huawei/ar.html", shadowOf(details).getNextStartedActivity().getStringExtra("pageUrl"));

        // With the theme manager package installed, the positive button launches it.
        installApp("com.huawei.android.thememanager");
        ((android.app.AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("com.huawei.android.thememanager", shadowOf(details).getNextStartedActivity().getComponent().getPackageName());

        // A second Install reuses the theme.
        assertTrue(hwt.setLastModified(1000));
        details.findViewById(R.id.btnDownloadFont).performClick();
        assertTrue(shown(details, HuaweiFontDialog.class) != dialog);
        // The timestamp is still 1000, so the file was not rewritten, even though a fresh dialog
        // instance was shown.
        assertEquals(1000, hwt.lastModified());
    }

    @Test
    public void aBrokenThemeFolderEndsInAnErrorAndNoDialog() throws Exception {
        // A directory named description.xml in the huawei files folder takes that path, and the
        // theme build is expected to fail there.
        new File(RuntimeEnvironment.getApplication().getExternalFilesDir("huawei"), "description.xml").mkdirs();
        FontDetails details = install("HUAWEI");
        waitUntil(() -> details.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the error toast appears, every dialog is closed (progress dialogs
        // included), no fragment is left, and no theme file exists.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertTrue(details.getSupportFragmentManager().getFragments().isEmpty());
        assertFalse(new File(themes, "DejaVuSerif.hwt").exists());
    }

    @Test
    public void oppoInstallBuildsTheSignedFontApk() throws Exception {
        FontDetails details = install("OPPO");
        shown(details, ApkInstallFragment.class);
        // The apk is built in the apks folder and named after fileName.
        Outputs.assertFontApk(new File(details.getExternalFilesDir("apks"), "DejaVuSerif.apk"), "DejaVu Serif", font);
        assertProgressDialogsClosed();
    }

    @Test
    public void realmeInstallDialogLocksStepsUntilTheApkIsInstalled() throws Exception {
        FontDetails details = install("realme");
        Dialog dialog = shown(details, ApkInstallFragment.class).getDialog();
        // Change region and Set font are locked until the apk is installed: each tap only toasts,
        // and no activity starts.
        dialog.findViewById(R.id.btnChangeRegion).performClick();
        String locked = details.getString(R.string.oppo_realme_font_dialog_complete_first_step);
        assertEquals(locked, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        dialog.findViewById(R.id.btnSetFont).performClick();
        assertEquals(locked, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());

        // Without permission to install packages, Install apk sends the user to the
        // unknown-sources settings.
        shadowOf(details.getPackageManager()).setCanRequestPackageInstalls(false);
        dialog.findViewById(R.id.btnInstallApk).performClick();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(details).getNextStartedActivity().getAction());

        shadowOf(details.getPackageManager()).setCanRequestPackageInstalls(true);
        dialog.findViewById(R.id.btnInstallApk).performClick();
        // With that permission, the installer is started for a result and given the apk through
        // the app's content provider URI.
        Intent installer = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, installer.getAction());
        assertEquals("content://net.talnelin.hfonts.provider/apks/DejaVuSerif.apk", installer.getData().toString());
        // A RESULT_OK from the installer unlocks the next step, which opens the locale settings.
        shadowOf(details).receiveResult(installer, Activity.RESULT_OK, null);
        dialog.findViewById(R.id.btnChangeRegion).performClick();
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, shadowOf(details).getNextStartedActivity().getAction());

        // After recreation the restored dialog keeps the unlocked state: Set font opens the locale
        // settings, and then the dialog goes away.
        controller.recreate();
        FontDetails recreated = controller.get();
        ApkInstallFragment restored = shown(recreated, ApkInstallFragment.class);
        restored.getDialog().findViewById(R.id.btnSetFont).performClick();
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, shadowOf(recreated).getNextStartedActivity().getAction());
        waitUntil(() -> restored.getDialog() == null);
    }

    @Test
    public void anInstalledOldFontIsOfferedForUninstall() throws Exception {
        installApp(OLD_FONT);
        FontDetails details = install("OPPO");
        // With the old font installed, Install apk first shows an offer whose positive button
        // starts a delete for that package.
        shown(details, ApkInstallFragment.class).getDialog().findViewById(R.id.btnInstallApk).performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent uninstall = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + OLD_FONT, uninstall.getDataString());
    }
}
