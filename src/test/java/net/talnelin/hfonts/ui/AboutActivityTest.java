package net.talnelin.hfonts.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

import net.talnelin.hfonts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private AboutActivity about;

    @Before
    public void open() {
        about = Robolectric.setupActivity(AboutActivity.class);
    }

    /**
     * The privacy check switches the default locale to Arabic, and restoring US keeps later tests
     * on the English page.
     */
    @After
    public void resetLocale() {
        Locale.setDefault(Locale.US);
    }

    /**
     * Clicks the view and returns the next intent the activity started, or null if the click
     * started none.
     */
    private Intent tap(int id) {
        about.findViewById(id).performClick();
        return shadowOf(about).getNextStartedActivity();
    }

    /**
     * Registers a made-up activity that resolves the intent, so the package manager reports an app
     * that can handle it.
     */
    private void appFor(Intent intent) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.app";
        app.activityInfo.name = "Main";
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    @Test
    public void eachItemStartsItsIntent() {
        // The version label is the localized prefix followed by the app version, here 4.1.
        assertEquals(about.getString(R.string.about_activity_name_app_version) + " 4.1",
                ((TextView) about.findViewById(R.id.tvAppVersion)).getText().toString());
        // Without activity checking every start is recorded, so the app-specific market and
        // twitter: links are what get started.
        assertEquals("market://details?id=net.talnelin.hfonts", tap(R.id.linearRateApp).getDataString());
        assertEquals("twitter://user?screen_name=example_user", tap(R.id.ivBtnTwitter).getDataString());

        Intent chooser = tap(R.id.linearShareApp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(about.getString(R.string.about_activity_share_app_message), share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("https://site.example/hfonts/privacy/en_privacy.html", tap(R.id.linearPrivacy).getDataString());
        // The privacy page file follows the default locale's language: en under US, and ar after
        // this switch.
        Locale.setDefault(new Locale("ar"));
        assertEquals("https://site.example/hfonts/privacy/ar_privacy.html", tap(R.id.linearPrivacy).getDataString());
        assertEquals("https://site.example", tap(R.id.ivBtnWebsite).getDataString());

        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void withoutTheirAppsRateAndTwitterFallBackToTheWeb() {
        // With activity checking on, an intent that no registered app resolves cannot start, so
        // the market and twitter: links fail and the screen falls back to the web URLs registered
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        appFor(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=net.talnelin.hfonts")));
        appFor(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_user")));
        assertEquals("http://play.google.com/store/apps/details?id=net.talnelin.hfonts", tap(R.id.linearRateApp).getDataString());
        assertEquals("https://twitter.com/example_user", tap(R.id.ivBtnTwitter).getDataString());
    }

    @Test
    public void feedbackAndEmailNeedAMailApp() {
        // No app handles mailto yet, so neither mail item starts anything and both taps return
        // null.
        assertNull(tap(R.id.linearFeedback));
        assertNull(tap(R.id.ivBtnEmail));

        appFor(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        for (int id : new int[]{R.id.linearFeedback, R.id.ivBtnEmail}) {
            Intent mail = tap(id);
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            // Both items address the same feedback mailbox.
            assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        }
    }

    @Test
    public void copyrightShowsItsDialogUntilClosed() {
        about.findViewById(R.id.linearCopyright).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the button's dismissal take effect before the check.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
