/*
 * Runs the main activity under Robolectric and drives the font and emoji list fragments against a
 * local web server. The tests cover loading, refreshing, search, taps, and what each list shows
 * when its catalogue fails, is down or never answers. Fragments are committed straight into the
 * activity's container, and the main looper is idled so their views exist before they are looked
 * up by id. Answers arrive on request threads, so the tests poll conditions with waitUntil. A
 * server that was started is stopped after each test.
 */
package fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Ui.find;
import static support.Ui.rows;
import static support.Ui.texts;
import static support.Ui.waitUntil;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkDispatcher;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import net.talnelin.hfonts.R;
import net.talnelin.hfonts.ui.FontDetails;
import net.talnelin.hfonts.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import webstub.WebServer;

@RunWith(RobolectricTestRunner.class)
public class FontListsTest {
    private static final String ENGLISH = "https://fonts.example/hfonts/json/EnglishFonts_new.json";
    private static final String MISSING_KEY = "https://fonts.example/test/missing_key.json";
    /**
     * Set only by the tests that need catalogue answers. Tests that leave it null get no server,
     * and they rely on that to make requests fail.
     */
    private WebServer server;
    private MainActivity activity;

    @After
    public void stopServer() {
        if (server != null)
            server.stop();
    }

    private RecyclerView show(Fragment fragment, int listId) {
        // The activity is made once per test and then reused, so a single test can swap several
        // fragments into it.
        if (activity == null)
            activity = Robolectric.setupActivity(MainActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment).commitNow();
        // Idling the main looper runs the posted view work, so the list can be found right after
        // the commit.
        shadowOf(getMainLooper()).idle();
        return activity.findViewById(listId);
    }

    private RecyclerView showLoaded(Fragment fragment, int listId) throws Exception {
        server = new WebServer(WebServer.ROOT);
        RecyclerView list = show(fragment, listId);
        // The list counts as loaded as soon as it has any row.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private void waitForText(String text) throws InterruptedException {
        waitUntil(() -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    private SwipeRefreshLayout refresh(int id) throws Exception {
        SwipeRefreshLayout layout = activity.findViewById(id);
        // setRefreshing(true) shows the spinner but does not call the listener. The fragment's
        // private listener is therefore fetched by reflection and called, just as a swipe would
        // call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        return layout;
    }

    private static long networkDispatchers() {
        // Counts the live request threads by their type, so a test can tell whether a refresh
        // started new ones.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void aSwipeRefreshReloadsAndReplacesTheEntries() throws Exception {
        showLoaded(FontsFragment.newInstance(ENGLISH), R.id.rvFonts);
        long dispatchers = networkDispatchers();
        SwipeRefreshLayout layout = refresh(R.id.srFontsData);
        // The spinner goes off when the reload finishes, so waiting for that waits for the new
        // answer.
        waitUntil(() -> !layout.isRefreshing());
        assertTrue("a refresh starts no new request threads", networkDispatchers() <= dispatchers);
        assertEquals(Arrays.asList("Sans Mono", "Sans Mono Bold", "Serif Condensed Bold"),
                rows(activity.findViewById(R.id.rvFonts)));
    }

    @Test
    public void catalogueErrorsShowTheirMessage() throws Exception {
        server = new WebServer(WebServer.ROOT);
        // The two catalogues in this test fail in different ways, and each must show its own
        // message.
        show(FontsFragment.newInstance(MISSING_KEY), R.id.rvFonts);
        waitForText(activity.getString(R.string.failed_to_fetch_data));

        show(FontsFragment.newInstance("https://fonts.example/test/not_json.json"), R.id.rvFonts);
        waitForText(activity.getString(R.string.something_went_wrong));
    }

    @Test
    public void anEntryWithoutAFileToDownloadIsLeftOut() throws Exception {
        RecyclerView list = showLoaded(FontsFragment.newInstance("https://fonts.example/test/no_download.json"), R.id.rvFonts);
        assertEquals(Arrays.asList("Sans Mono"), rows(list));
    }

    @Test
    public void aCatalogueThatNeverAnswersEndsTheLoading() throws Exception {
        // It takes the connection and says nothing, so the request times out with no message.
        try (ServerSocket silent = new ServerSocket(443, 50, InetAddress.getByName("127.0.0.1"))) {
            show(FontsFragment.newInstance(ENGLISH), R.id.rvFonts);
            View fontsProgress = activity.findViewById(R.id.progressLoadFonts);
            // The progress bar going away shows that the timeout ended the load. The emoji list is
            // then checked the same way while the silent socket is still open.
            waitUntil(() -> fontsProgress.getVisibility() != View.VISIBLE);
            show(new EmojiFragment(), R.id.rvEmoji);
            View emojiProgress = activity.findViewById(R.id.progressLoadEmoji);
            waitUntil(() -> emojiProgress.getVisibility() != View.VISIBLE);
        }
    }

    /**
     * Removing the fragment with no replacement detaches it while its request may still be
     * running.
     */
    private void leave(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
    }

    @Test
    public void anAnswerThatComesAfterTheListIsLeftIsDropped() throws Exception {
        server = new WebServer(WebServer.ROOT);
        activity = Robolectric.setupActivity(MainActivity.class);
        Fragment fonts = FontsFragment.newInstance(MISSING_KEY);
        // The fragment is committed and then removed straight away, so any answer for it arrives
        // after it has left.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fonts).commitNow();
        leave(fonts);
        Fragment emoji = new EmojiFragment();
        RecyclerView emojis = show(emoji, R.id.rvEmoji);
        waitUntil(() -> emojis.getAdapter().getItemCount() > 0);
        server.stop();
        server = null;
        // The server is already stopped, so this refresh fails, and the emoji fragment is removed
        // right after starting it.
        refresh(R.id.srEmojiData);
        leave(emoji);
        show(FontsFragment.newInstance("https://fonts.example/hfonts/json/ArabicFontsLTR.json"), R.id.rvFonts);
        View status = activity.findViewById(R.id.fontsFragmentConnectionStatus);
        waitUntil(() -> status.getVisibility() == View.VISIBLE);
        // The sleep and the final idle let late answers reach the main thread. The test passes
        // only if handling them throws nothing.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void withTheServerDownAnEmptyListShowsTheConnectionLayout() throws Exception {
        // No server is started, so the first load fails and the list stays empty.
        show(FontsFragment.newInstance(ENGLISH), R.id.rvFonts);
        View status = activity.findViewById(R.id.fontsFragmentConnectionStatus);
        waitUntil(() -> status.getVisibility() == View.VISIBLE);
        // Once the connection layout shows, the spinner is hidden as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressLoadFonts).getVisibility());
    }

    @Test
    public void withTheServerDownALoadedListKeepsItsEntriesAndSaysSo() throws Exception {
        showLoaded(new EmojiFragment(), R.id.rvEmoji);
        server.stop();
        server = null;
        // This refresh fails while rows are already shown. The rows stay, and the lost connection
        // is reported as text instead of with the connection layout.
        refresh(R.id.srEmojiData);
        waitForText(activity.getString(R.string.no_internet_connection));
        assertEquals(Arrays.asList("Serif Bold Emoji", "Serif Italic Emoji"), rows(activity.findViewById(R.id.rvEmoji)));
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.emojiFragmentConnectionStatus).getVisibility());
    }

    @Test
    public void searchNarrowsTheListAndATapOpensTheRowShown() throws Exception {
        RecyclerView list = showLoaded(FontsFragment.newInstance(ENGLISH), R.id.rvFonts);
        SearchView search = find(activity.getWindow().getDecorView(), SearchView.class);

        // An upper-case query against mixed-case names checks that the search ignores case.
        search.setQuery("BOLD", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Sans Mono Bold", "Serif Condensed Bold"), rows(list));
        // Tapping the second filtered row must open that same row's details, which shows that the
        // tapped position indexes the filtered list.
        list.getChildAt(1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(FontDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("Serif Condensed Bold", details.getStringExtra("fontName"));
        assertEquals("DejaVuSerifCondensedBold", details.getStringExtra("fileName"));

        // Clearing the query brings back all three entries.
        search.setQuery("", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(rows(list).contains("Sans Mono"));
    }
}
