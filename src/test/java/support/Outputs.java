/*
 * Opens the archives an install job produced and asserts their content. For a theme archive that
 * is the description and font entry; for a font apk it is the signatures, manifest values and font
 * asset. entry reads one named zip entry fully and serves both checks.
 */
package support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.apksig.ApkVerifier;
import com.android.apksig.internal.apk.AndroidBinXmlParser;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipFile;

/** Reads what the install jobs write, with java.util.zip and apksig. */
public final class Outputs {
    private Outputs() {
    }

    public static byte[] entry(File zipFile, String name) throws Exception {
        // getEntry gives null for a missing name, and ZipFile.getInputStream then throws, so a
        // missing entry errors rather than failing an assertion. Both the zip and the stream are
        // closed even when reading fails.
        try (ZipFile zip = new ZipFile(zipFile); InputStream in = zip.getInputStream(zip.getEntry(name))) {
            return in.readAllBytes();
        }
    }

    /** A HUAWEI theme: description.xml naming the font and the font as fonts/DroidSansChinese.ttf. */
    public static void assertTheme(File hwt, String name, byte[] font) throws Exception {
        String description = new String(entry(hwt, "description.xml"), StandardCharsets.UTF_8);
        // The description text is the failure message, so a mismatch prints the whole XML.
        assertTrue(description, description.contains("<title>" + name + "</title>"));
        assertTrue(description, description.contains("<font>" + name + "</font>"));
        assertArrayEquals(font, entry(hwt, "fonts/DroidSansChinese.ttf"));
    }

    /** A signed font apk of the monotype package, labelled with the name, holding the font. */
    public static void assertFontApk(File apk, String label, byte[] font) throws Exception {
        // Checking from platform version 18 makes apksig verify the v1 JAR signature as well as
        // v2, since platforms that old read only v1.
        ApkVerifier.Result result = new ApkVerifier.Builder(apk).setMinCheckedPlatformVersion(18).build().verify();
        assertTrue(result.getErrors().toString(), result.isVerified());
        assertTrue(result.isVerifiedUsingV1Scheme() && result.isVerifiedUsingV2Scheme());
        AndroidBinXmlParser manifest = new AndroidBinXmlParser(ByteBuffer.wrap(entry(apk, "AndroidManifest.xml")));
        Map<String, String> values = new HashMap<>();
        // Walks the binary manifest and records each string-typed attribute under
        // element/attribute; for example, package on manifest becomes manifest/package. A later
        // element with the same key overwrites an earlier one, and reference or other typed values
        // are skipped.
        while (manifest.next() != AndroidBinXmlParser.EVENT_END_DOCUMENT) {
            if (manifest.getEventType() != AndroidBinXmlParser.EVENT_START_ELEMENT)
                continue;
            for (int i = 0; i < manifest.getAttributeCount(); i++)
                if (manifest.getAttributeValueType(i) == AndroidBinXmlParser.VALUE_TYPE_STRING)
                    values.put(manifest.getName() + "/" + manifest.getAttributeName(i), manifest.getAttributeStringValue(i));
        }
        assertEquals("com.monotype.android.font.kapp.custom_1714429462", values.get("manifest/package"));
        assertEquals(label, values.get("application/label"));
        assertArrayEquals(font, entry(apk, "assets/fonts/roboto.ttf"));
    }
}
