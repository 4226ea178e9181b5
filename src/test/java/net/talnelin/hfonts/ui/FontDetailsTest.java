/*
 * Robolectric tests of the font details screen, run against the local web server. One test opens
 * the first row of each launcher list and checks the title and preview HTML built from the started
 * intent. The others drive the download button through start, pause and resume, a failing URL, and
 * leaving the screen mid-download, checking the label, the progress text and the saved file.
 */
package net.talnelin.hfonts.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Ui.waitUntil;

import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.nio.file.Files;

import net.talnelin.hfonts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import webstub.WebServer;

@RunWith(RobolectricTestRunner.class)
public class FontDetailsTest {
    /**
     * Passed as the dataType extra; rows from the Google list carry it, and the Google font
     * intents below reuse it.
     */
    private static final String GOOGLE = "https://www.googleapis.com/webfonts/v1/webfonts?key=YOUR_API_KEY";
    private WebServer server;

    @Before
    public void startServer() throws Exception {
        server = new WebServer(WebServer.ROOT);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the first row of a list of the launcher and returns the intent it starts. */
    private static Intent tapFirstRow(int navigationItem) throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(navigationItem);
        // Runs the main looper so the newly selected list is shown before it is looked up.
        shadowOf(getMainLooper()).idle();
        // The emoji tab has its own list view, and every other tab uses rvFonts.
        RecyclerView list = main.findViewById(navigationItem == R.id.nav_emoji ? R.id.rvEmoji : R.id.rvFonts);
        // Rows come from the server in the background, so this waits for the adapter to fill.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        support.Ui.rows(list);
        list.getChildAt(0).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Opens FontDetails with the intent, checks the action bar title, and returns the HTML last
     * loaded into the preview web view.
     */
    private static String preview(Intent intent, String title) throws InterruptedException {
        FontDetails details = Robolectric.buildActivity(FontDetails.class, intent).setup().get();
        assertEquals(title, details.getSupportActionBar().getTitle());
        return shadowOf((WebView) details.findViewById(R.id.wvPreviewFont)).getLastLoadData().data;
    }

    @Test
    public void eachListOpensItsOwnPreview() throws InterruptedException {
        // Arabic and English previews show sample text in their language, the Google preview
        // embeds the font file's URL, and the emoji preview is an image.
        assertTrue(preview(tapFirstRow(R.id.nav_arabic_fonts), "Mono Oblique").contains("سبحانك"));
        assertTrue(preview(tapFirstRow(R.id.nav_english_fonts), "Sans Mono").contains("Optimism"));
        Intent google = tapFirstRow(R.id.nav_google_fonts);
        assertEquals(GOOGLE, google.getStringExtra("dataType"));
        assertTrue(preview(google, "DejaVu Serif").contains("https://fonts.gstatic.com/s/dejavuserif/DejaVuSerif-Regular.ttf"));
        Intent emoji = tapFirstRow(R.id.nav_emoji);
        assertTrue(preview(emoji, "Serif Bold Emoji").contains("<img class=\"previewImage\" src=\"https://fonts.example/hfonts/emoji/SerifBold.png\""));
    }

    /**
     * Intent for the Google font DejaVu Serif, downloaded from the given URL.
     */
    private static Intent googleFont(String url) {
        return new Intent().putExtra("fontName", "DejaVu Serif").putExtra("fileName", "DejaVuSerif")
                .putExtra("downloadUrl", url).putExtra("dataType", GOOGLE);
    }

    @Test
    public void theDownloadButtonDownloadsPausesAndResumes() throws Exception {
        FontDetails details = Robolectric.buildActivity(FontDetails.class,
                googleFont("http://fonts.gstatic.com/s/dejavuserif/DejaVuSerif-Regular.ttf")).setup().get();
        MaterialButton button = details.findViewById(R.id.btnDownloadFont);
        TextView progress = details.findViewById(R.id.ProgressText);
        File font = new File(details.getExternalFilesDir("fontsFile"), "DejaVuSerif.ttf");

        button.performClick();
        // Waits until the download is under way: pause is offered and progress text has appeared.
        waitUntil(() -> button.getText().toString().equals(details.getString(R.string.font_details_pause_download))
                && progress.getText().length() > 0);
        button.performClick();
        waitUntil(() -> button.getText().toString().equals(details.getString(R.string.font_details_resume_download)));
        // While paused, the text shows megabytes received with two decimals over the 0.36 MB
        // total, and the font is not yet in fontsFile.
        assertTrue(progress.getText().toString().matches("\\d+\\.\\d\\d MB / 0\\.36 MB"));
        assertFalse(font.exists());

        button.performClick();
        waitUntil(() -> button.getText().toString().equals(details.getString(R.string.install_font)));
        // After resuming, the server's ranges list holds one entry and the saved font equals the
        // served file.
        assertEquals(1, server.ranges.size());
        assertArrayEquals(Files.readAllBytes(new File(WebServer.ROOT,
                "fonts.gstatic.com/s/dejavuserif/DejaVuSerif-Regular.ttf").toPath()), Files.readAllBytes(font.toPath()));
    }

    @Test
    public void aFailedDownloadResetsTheButtonForAFreshStart() throws Exception {
        FontDetails details = Robolectric.buildActivity(FontDetails.class,
                googleFont("https://fonts.gstatic.com/s/missing.ttf")).setup().get();
        MaterialButton button = details.findViewById(R.id.btnDownloadFont);
        button.performClick();
        // The served path does not exist, so the download fails with the error toast and the
        // button returns to its download label.
        waitUntil(() -> details.getString(R.string.error_download_font).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(details.getString(R.string.download_font), button.getText().toString());

        // Clearing toasts makes the second wait need a new error toast, which shows that a second
        // attempt really runs.
        ShadowToast.reset();
        button.performClick();
        waitUntil(() -> details.getString(R.string.error_download_font).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingTheScreenCancelsTheDownload() throws Exception {
        ActivityController<FontDetails> controller = Robolectric.buildActivity(FontDetails.class,
                googleFont("https://fonts.gstatic.com/s/dejavuserif/DejaVuSerif-Regular.ttf")).setup();
        FontDetails details = controller.get();
        MaterialButton button = details.findViewById(R.id.btnDownloadFont);
        button.performClick();
        waitUntil(() -> button.getText().toString().equals(details.getString(R.string.font_details_pause_download)));
        // Pausing and stopping the activity resets the progress bar and removes the partial file.
        controller.pause().stop();
        assertEquals(0, ((ProgressBar) details.findViewById(R.id.pbDownloadFont)).getProgress());
        File folder = details.getExternalFilesDir("fontsFile");
        waitUntil(() -> folder.list().length == 0);
        // Waiting and then running the looper shows the folder stays empty, with no late write
        // from the cancelled download.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, folder.list().length);
    }
}
