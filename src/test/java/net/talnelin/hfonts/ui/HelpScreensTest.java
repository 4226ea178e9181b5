/*
 * Runs the font details screen under Robolectric with a chosen Build manufacturer and checks the
 * help it offers for that maker. It checks the default-font bottom sheet and where its buttons
 * lead, which questions screen the questions menu item starts and the text that screen shows, and
 * that the how-to page loads its given address in a WebView. details() sets the manufacturer
 * before building the activity, so the maker is already in place when the screen is created. The
 * @After hook puts Build back for later tests.
 */
package net.talnelin.hfonts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Ui.installApp;
import static support.Ui.texts;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import net.talnelin.hfonts.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import support.Ui;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    @After
    public void resetMaker() {
        // ShadowBuild values are static, so without this reset the last manufacturer set here
        // would carry into the next test.
        ShadowBuild.reset();
    }

    private static FontDetails details(String maker) {
        ShadowBuild.setManufacturer(maker);
        Intent intent = new Intent().putExtra("fontName", "Sans Mono").putExtra("fileName", "DejaVuSansMono")
                .putExtra("downloadUrl", "https://fonts.example/hfonts/fonts/DejaVuSansMono.ttf")
                .putExtra("dataType", "https://fonts.example/hfonts/json/EnglishFonts_new.json");
        return Robolectric.buildActivity(FontDetails.class, intent).setup().get();
    }

    private static BottomSheetDialog defaultFontSheet(FontDetails details) {
        shadowOf(details).clickMenuItem(R.id.action_default_font);
        // Returns whatever dialog was shown last, cast to a bottom sheet. For a maker that gets no
        // sheet this is null, but only if ShadowDialog was reset first; otherwise it is an older
        // dialog.
        return (BottomSheetDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void defaultFontSheetsOpenTheirSettings() {
        FontDetails huawei = details("HUAWEI");
        // Installed before the sheet opens, so an activity of that package can be resolved and
        // started when the button is clicked.
        installApp("com.huawei.android.thememanager");
        BottomSheetDialog sheet = defaultFontSheet(huawei);
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.btnOpenThemesApp).performClick();
        assertEquals("com.huawei.android.thememanager", shadowOf(huawei).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(sheet.isShowing());

        FontDetails oppo = details("OPPO");
        sheet = defaultFontSheet(oppo);
        sheet.findViewById(R.id.btnDisableDai).performClick();
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, shadowOf(oppo).getNextStartedActivity().getAction());
        assertFalse(sheet.isShowing());

        // Clears the dialogs left by the two earlier screens, so a null from getLatestDialog
        // proves that the third maker got no sheet at all.
        ShadowDialog.reset();
        assertNull(defaultFontSheet(details("samsung")));
    }

    private static List<String> questions(String maker, Class<? extends Activity> screen) {
        FontDetails details = details(maker);
        // The menu item must start the screen class for this maker. That same intent then builds
        // the screen, and every visible text under its content view is returned.
        shadowOf(details).clickMenuItem(R.id.action_questions);
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return texts(Robolectric.buildActivity(screen, intent).setup().get().findViewById(android.R.id.content));
    }

    @Test
    public void questionsOpenForTheMaker() {
        List<String> huawei = questions("HUAWEI", HuaweiQuestionsActivity.class);
        assertTrue(huawei.contains("Where is the theme saved?"));
        assertTrue(huawei.contains("Apply the default theme in the Themes app."));
        List<String> realme = questions("realme", OppoRealmeQuestionsActivity.class);
        assertTrue(realme.contains("Why change the region?"));
        assertTrue(realme.contains("The font settings list installed fonts only in some regions."));
    }

    @Test
    public void theHowToPageShowsItsUrl() {
        Intent intent = new Intent().putExtra("pageUrl", "https://fonthelp.example/help/oppoRealme/en.html");
        HowApplyFont page = Robolectric.buildActivity(HowApplyFont.class, intent).setup().get();
        // The WebView is found by type under the content view rather than by an id.
        WebView web = Ui.find(page.findViewById(android.R.id.content), WebView.class);
        assertEquals("https://fonthelp.example/help/oppoRealme/en.html", shadowOf(web).getLastLoadedUrl());
    }
}
