/*
 * Robolectric tests of the screen that adds a font to other apps, run against a local web server
 * that serves files under WebServer.ROOT. A tap first needs a chosen app and the storage
 * permission. If that app is installed, the tap downloads the font into the appFonts folder. Once
 * the font is there, the same button copies it into that app's own font folder, shows a how-to
 * page and launches the app.
 */
package net.talnelin.hfonts.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Ui.installApp;
import static support.Ui.waitUntil;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;

import net.talnelin.hfonts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import webstub.WebServer;

@RunWith(RobolectricTestRunner.class)
public class AddFontToAppsTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The served copy of the font that the intent's download_url points at; results are compared
     * with it byte for byte.
     */
    private final File served = new File(WebServer.ROOT, "fonts.example/hfonts/fonts/DejaVuSansMono.ttf");
    private WebServer server;
    private AddFontToApps screen;
    private Button button;

    @Before
    public void open() throws Exception {
        server = new WebServer(WebServer.ROOT);
        // Mounted external storage, which the copy steps write to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent().putExtra("font_name", "Sans Mono").putExtra("font_file_name", "DejaVuSansMono")
                .putExtra("download_url", "https://fonts.example/hfonts/fonts/DejaVuSansMono.ttf");
        screen = Robolectric.buildActivity(AddFontToApps.class, intent).setup().get();
        button = screen.findViewById(R.id.btnDownloadInstall);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Checks that app's radio button and taps the main button; toasts are cleared first, so the
     * result is this tap's toast or null.
     */
    private String tapFor(int app) {
        ShadowToast.reset();
        ((RadioButton) screen.findViewById(app)).setChecked(true);
        button.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Where a downloaded font lands; whether this file exists decides if the button reads download
     * or install.
     */
    private File appFonts() {
        return new File(screen.getExternalFilesDir("appFonts"), "DejaVuSansMono.ttf");
    }

    @Test
    public void asksForAnAppAndForTheStoragePermission() {
        assertEquals("Add Sans Mono to apps", screen.getSupportActionBar().getTitle());
        // No app is chosen yet, so the tap only asks for one.
        button.performClick();
        assertEquals(screen.getString(R.string.add_font_to_app_activity_select_app), ShadowToast.getTextOfLatestToast());

        tapFor(R.id.rdInShot);
        assertArrayEquals(new String[]{STORAGE}, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        // Denying the request made with code 1 ends in the not-granted toast.
        screen.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(screen.getString(R.string.permissions_not_granted), ShadowToast.getTextOfLatestToast());

        // When a rationale is due, the tap shows a dialog first, and its positive button repeats
        // the request with code 1.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        tapFor(R.id.rdInShot);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
    }

    @Test
    public void downloadsThenCopiesTheFontIntoTheApp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        String notInstalled = screen.getString(R.string.add_font_to_app_activity_app_not_installed);
        // With the permission granted but the chosen app not installed, the tap ends in the
        // not-installed toast.
        assertEquals(notInstalled, tapFor(R.id.rdInShot));

        installApp("com.camerasideas.instashot");
        tapFor(R.id.rdInShot);
        // The label turns to install once the download has finished, so this wait covers the whole
        // transfer.
        waitUntil(() -> button.getText().toString().equals(screen.getString(R.string.install_font)));
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(appFonts().toPath()));

        // With the font present, the same tap copies it into the app's folder under external
        // storage and shows the how-to dialog.
        button.performClick();
        File copy = new File(Environment.getExternalStorageDirectory(), "inShot/DejaVuSansMono.ttf");
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(copy.toPath()));
        AlertDialog howTo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("https://site.example/hfonts/help/inshot/how_add_font.html",
                shadowOf((WebView) howTo.findViewById(R.id.wvHowUseFont)).getLastLoadedUrl());
        howTo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The dialog's positive button launches the chosen app.
        assertEquals("com.camerasideas.instashot", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void eachAppGetsItsOwnFolder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ((RadioButton) screen.findViewById(R.id.rdPicsart)).setChecked(true);
        assertEquals(screen.getString(R.string.download_font), button.getText().toString());
        // Puts the font into appFonts directly, with no download.
        Files.copy(served.toPath(), appFonts().toPath());
        ((RadioButton) screen.findViewById(R.id.rdPhonto)).setChecked(true);
        assertEquals(screen.getString(R.string.install_font), button.getText().toString());

        installApp("com.youthhr.phonto");
        tapFor(R.id.rdPhonto);
        // The second app's fonts go under its Android/data files folder and the third app's under
        // a top-level Fonts folder, and each app gets its own help page.
        File phonto = new File(Environment.getExternalStorageDirectory(), "Android/data/com.youthhr.phonto/files/Phonto/fonts");
        assertTrue(new File(phonto, "DejaVuSansMono.ttf").exists());

        installApp("com.picsart.studio");
        tapFor(R.id.rdPicsart);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PicsArt/Fonts/DejaVuSansMono.ttf").exists());
        assertEquals("https://site.example/hfonts/help/picsart/how_add_font.html", shadowOf((WebView)
                ShadowDialog.getLatestDialog().findViewById(R.id.wvHowUseFont)).getLastLoadedUrl());
    }
}
