/*
 * Stateless static helpers shared by the font-building screens, covering user messages, checks for
 * installed apps, stream copying, storage and work folders, and editing a theme's description
 * text.
 */
package app.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Matcher;

import net.talnelin.hfonts.R;

/**
 * File and device helpers shared by the screens that build and install fonts.
 */
public final class ThemeFileUtils {
    private static final String HUAWEI_THEME_MANAGER = "com.huawei.android.thememanager";

    private ThemeFileUtils() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception becomes false here.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void copyFile(File source, File destination) throws IOException {
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(destination)) {
            copy(in, out);
        }
    }

    /**
     * Copies in 8 KB chunks until the end of the stream. Neither stream is closed, so callers such
     * as the zip code can keep writing to out afterwards.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * For example 512000 of 2048000 bytes gives "0.49 MB / 1.95 MB".
     */
    public static String formatUsageRatio(long done, long total) {
        return String.format(Locale.US, "%.2f MB / %.2f MB", done / 1048576.0, total / 1048576.0);
    }

    /**
     * The folder the HUAWEI theme template is unpacked into and zipped from.
     */
    public static File getHuaweiDir(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, so callers can get
        // null here.
        return context.getExternalFilesDir("/huawei/");
    }

    /**
     * The work folder the OPPO/realme apk template is unpacked into.
     */
    public static File getOppoRealmeDir(Context context) {
        return context.getExternalFilesDir("/oppoRealme/");
    }

    public static void openHuaweiThemeManager(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(HUAWEI_THEME_MANAGER);
        // A null launch intent means the package is missing or has no launcher activity, so a
        // toast tells the user instead of starting anything.
        if (intent == null) {
            showToast(context, context.getString(R.string.add_font_to_app_activity_app_not_installed));
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Sets the title and font fields of a HUAWEI theme's description.xml to the given name.
     */
    public static void replaceThemeTextFields(File descriptionXml, String name) throws IOException {
        String xml;
        try (Scanner scanner = new Scanner(descriptionXml, "UTF-8")) {
            // The \A delimiter makes next() return the whole file as a single token. An empty file
            // makes next() throw NoSuchElementException.
            xml = scanner.useDelimiter("\\A").next();
        }
        // Replaces the text of every title, title-cn, font and font-cn element that holds no
        // nested tag. quoteReplacement keeps any $ or \ in the name literal, so a name like "A$1"
        // is written exactly as given.
        xml = xml.replaceAll("<(title|title-cn|font|font-cn)>[^<]*</", "<$1>" + Matcher.quoteReplacement(name) + "</");
        try (OutputStream out = new FileOutputStream(descriptionXml)) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }
    }
}
