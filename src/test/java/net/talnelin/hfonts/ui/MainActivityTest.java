/*
 * Starts MainActivity under Robolectric while a local WebServer from the webstub package runs. It
 * switches between the bottom navigation tabs and checks the names each tab's list shows, then
 * checks which screens two menu items start. A second test runs under the Arabic locale qualifier
 * and expects the Arabic tab to show a different, right-to-left list. Each test builds the server
 * before the activity and stops it afterwards.
 */
package net.talnelin.hfonts.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.Ui.rows;
import static support.Ui.texts;
import static support.Ui.waitUntil;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Arrays;
import java.util.List;

import net.talnelin.hfonts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import webstub.WebServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private WebServer server;
    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // Built before the activity is set up, so the server is already running when the screen
        // starts.
        server = new WebServer(WebServer.ROOT);
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private List<String> shownList(int navigationItem) throws InterruptedException {
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(navigationItem);
        // Idling runs whatever the selection left queued on the main looper. waitUntil then keeps
        // idling until the tab's list exists and holds at least one item, since rows can arrive
        // after the first idle.
        shadowOf(getMainLooper()).idle();
        // A one-element array lets the lambda hand back the list it found.
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> {
            // The emoji tab has its own RecyclerView id, while the three font tabs share rvFonts.
            list[0] = activity.findViewById(navigationItem == R.id.nav_emoji ? R.id.rvEmoji : R.id.rvFonts);
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        return rows(list[0]);
    }

    @Test
    public void opensOnTheFontListsAndReachesEveryScreen() throws InterruptedException {
        assertEquals(Arrays.asList("English", "Arabic", "Google", "Emoji"), texts(activity.findViewById(R.id.bottomNavigation)));
        assertEquals(Arrays.asList("Sans Mono", "Sans Mono Bold", "Serif Condensed Bold"), shownList(R.id.nav_english_fonts));
        assertEquals(Arrays.asList("Mono Oblique", "Mono Bold Oblique"), shownList(R.id.nav_arabic_fonts));
        assertEquals(Arrays.asList("DejaVu Serif", "DejaVu Serif Condensed"), shownList(R.id.nav_google_fonts));
        assertEquals(Arrays.asList("Serif Bold Emoji", "Serif Italic Emoji"), shownList(R.id.nav_emoji));

        shadowOf(activity).clickMenuItem(R.id.action_about_app);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_font_builder);
        Intent builder = shadowOf(activity).getNextStartedActivity();
        assertEquals(FontBuilder.class.getName(), builder.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "ar")
    public void showsTheRightToLeftArabicListUnderARightToLeftLayout() throws InterruptedException {
        // Compared with the default-locale run, the names carry an RTL suffix and come in the
        // other order.
        assertEquals(Arrays.asList("Mono Bold Oblique RTL", "Mono Oblique RTL"), shownList(R.id.nav_arabic_fonts));
    }
}
