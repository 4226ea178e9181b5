/*
 * Robolectric tests of the font builder. A TTF is picked through a faked content provider, then
 * Create turns it into either a theme file or a font apk, depending on the phone's maker, and
 * shows the matching install dialog. Other makers get nothing. The tests also check the custom
 * preview-text dialog and the help menu's link to a page on getting TTF files.
 */
package net.talnelin.hfonts.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import fragments.ApkInstallFragment;
import fragments.HuaweiFontDialog;
import net.talnelin.hfonts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import support.Outputs;
import webstub.WebServer;

@RunWith(RobolectricTestRunner.class)
public class FontBuilderTest {
    /**
     * Read once per test instance; used both as the picked file's contents and as the payload the
     * outputs must hold.
     */
    private final byte[] font;
    private FontBuilder builder;

    public FontBuilderTest() throws Exception {
        font = Files.readAllBytes(new File(WebServer.ROOT, "fonts.example/hfonts/fonts/DejaVuSansMono.ttf").toPath());
    }

    @Before
    public void phone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Creates the theme folder where built themes are expected to appear.
        new File(Environment.getExternalStorageDirectory(), "Huawei/Themes").mkdirs();
    }

    @After
    public void resetMaker() {
        // Undoes the maker set by pickFont, so later tests start from the default build.
        ShadowBuild.reset();
    }

    /** Starts FontBuilder on a phone of that maker and picks a font of that name in the file picker. */
    private void pickFont(String maker, String name) {
        ShadowBuild.setManufacturer(maker);
        builder = Robolectric.setupActivity(FontBuilder.class);
        builder.findViewById(R.id.btnSelectFont).performClick();
        Intent picker = shadowOf(builder).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("font/ttf", picker.getType());

        // A made-up document URI; the content resolver shadow answers both the name query and the
        // stream request for it.
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        RoboCursor cursor = new RoboCursor();
        // A one-row cursor whose DISPLAY_NAME is the given name, from which the output file and
        // theme names are taken.
        cursor.setColumnNames(Collections.singletonList(MediaStore.MediaColumns.DISPLAY_NAME));
        cursor.setResults(new Object[][]{{name}});
        shadowOf(builder.getContentResolver()).setCursor(picked, cursor);
        shadowOf(builder.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(font));
        // Hands the picker's RESULT_OK back to the activity, as if the user had chosen the file.
        shadowOf(builder).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private void create() {
        View create = builder.findViewById(R.id.btnCreateFont);
        // Create must be visible after a pick before it is tapped.
        assertEquals(View.VISIBLE, create.getVisibility());
        create.performClick();
    }

    @Test
    public void aPickedFontBuildsTheHuaweiTheme() throws Exception {
        // MyFont.TTF yields the lowercased base name, so the theme is myfont.hwt and is named
        // myfont.
        pickFont("HUAWEI", "MyFont.TTF");
        assertEquals(builder.getString(R.string.font_builder_activity_select_another_font),
                ((TextView) builder.findViewById(R.id.btnSelectFont)).getText().toString());
        create();
        FontInstallTest.shown(builder, HuaweiFontDialog.class);
        Outputs.assertTheme(new File(Environment.getExternalStorageDirectory(), "Huawei/Themes/myfont.hwt"), "myfont", font);
        FontInstallTest.assertProgressDialogsClosed();
    }

    @Test
    public void aPickedFontBuildsTheOppoApk() throws Exception {
        // A name without an extension names the apk whole.
        pickFont("OPPO", "MyFont");
        create();
        FontInstallTest.shown(builder, ApkInstallFragment.class);
        Outputs.assertFontApk(new File(builder.getExternalFilesDir("apks"), "myfont.apk"), "myfont", font);
    }

    @Test
    public void otherMakersCreateNothing() throws Exception {
        pickFont("samsung", "MyFont.TTF");
        create();
        // Gives any background work time to finish and runs posted callbacks, so the empty checks
        // show that nothing was made, not that work is still pending.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, builder.getSupportFragmentManager().getFragments().size());
        assertEquals(0, builder.getExternalFilesDir("apks").list().length);
    }

    @Test
    public void thePreviewTextTakesOnlyRealText() {
        builder = Robolectric.setupActivity(FontBuilder.class);
        TextView preview = builder.findViewById(R.id.tvPreviewFont);
        preview.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.edCustomText);

        // Whitespace-only text is refused with an error on the field, and the preview keeps its
        // default text.
        text.setText("   ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(builder.getString(R.string.font_builder_custom_text_dialog_fill_editText), text.getError().toString());
        assertEquals(builder.getString(R.string.font_builder_preview_text), preview.getText().toString());

        // Accepted text is trimmed before it becomes the preview.
        text.setText(" Hello fonts ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Hello fonts", preview.getText().toString());
    }

    @Test
    public void theHelpItemOpensTheGetTtfDialog() {
        builder = Robolectric.setupActivity(FontBuilder.class);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://fonts.example/get-ttf"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for the link, so an app that can open it is found.
        shadowOf(builder.getPackageManager()).addResolveInfoForIntent(link, browser);

        shadowOf(builder).clickMenuItem(R.id.action_help);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The Get TTF card in the help dialog opens that link.
        dialog.findViewById(R.id.cardGetTTF).performClick();
        assertEquals(link.getData(), shadowOf(builder).getNextStartedActivity().getData());
    }
}
