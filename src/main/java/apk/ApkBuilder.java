/*
 * Rewrites a template apk in three steps. unpack extracts it into a work folder, AppInfo and
 * EntryEditor change files inside that folder, and build zips the folder back and signs the
 * result. The calls must come in that order: the editors read and write only the work folder, and
 * build packs whatever the folder holds at that moment. AppInfo changes only the binary manifest's
 * string pool so that the application label becomes the new name, keeping every string index and
 * copying all later chunks byte for byte.
 */
package apk;

import com.android.apksig.ApkSigner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.theme.ThemeFileUtils;
import io.binary.BinaryReader;
import io.binary.BinaryWriter;

/**
 * Turns a template apk into a new one: unpack() it into a work folder, edit the application label
 * and entries there, then build() zips the folder and signs it (v1 and v2) with the app's key.
 */
public class ApkBuilder {
    private static final int XML_CHUNK = 0x00080003;
    private static final int STRING_POOL_CHUNK = 0x001C0001;
    private static final int START_ELEMENT = 0x0102;
    private static final char[] KEY_PASSWORD = "hfonts".toCharArray();

    private final InputStream template;
    private final File outputApk;
    private final File workDir;

    /**
     * Nothing is read until unpack. The ZipInputStream there closes the template stream when it is
     * done, so a builder can unpack only once.
     */
    public ApkBuilder(InputStream template, File outputApk, String workDir) {
        this.template = template;
        this.outputApk = outputApk;
        this.workDir = new File(workDir);
    }

    /**
     * Empties the work folder and extracts the template into it.
     */
    public ApkBuilder unpack() throws IOException {
        // Clears whatever an earlier run left behind, so files missing from this template are not
        // zipped into the next apk.
        deleteContents(workDir);
        workDir.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(template)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(workDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Zip entries can come without entries for their folders, so the parent folders
                // are made for each file.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    ThemeFileUtils.copy(zip, out);
                }
            }
        }
        return this;
    }

    public AppInfo appInfo() {
        return new AppInfo();
    }

    public EntryEditor replaceEntry(String entry, String path) {
        return new EntryEditor(entry, path);
    }

    /**
     * Zips the work folder and signs it into the output apk.
     */
    public void build() throws Exception {
        // The unsigned zip is written next to the output. The finally block deletes it whether or
        // not signing succeeds.
        File unsigned = new File(outputApk.getPath() + ".unsigned");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(unsigned))) {
            addToZip(zip, workDir, "");
        }
        // The key and its certificate are loaded from a PKCS12 store that sits as a resource next
        // to this class, both under the alias "font".
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = ApkBuilder.class.getResourceAsStream("font_signing.p12")) {
            keyStore.load(in, KEY_PASSWORD);
        }
        PrivateKey key = (PrivateKey) keyStore.getKey("font", KEY_PASSWORD);
        X509Certificate certificate = (X509Certificate) keyStore.getCertificate("font");
        ApkSigner.SignerConfig signer = new ApkSigner.SignerConfig.Builder("font", key,
                Collections.singletonList(certificate)).build();
        try {
            // The signer reads the unsigned file and writes the final apk with the v1 and v2
            // schemes, with v3 turned off.
            new ApkSigner.Builder(Collections.singletonList(signer))
                    .setInputApk(unsigned)
                    .setOutputApk(outputApk)
                    .setV1SigningEnabled(true)
                    .setV2SigningEnabled(true)
                    .setV3SigningEnabled(false)
                    .build()
                    .sign();
        } finally {
            unsigned.delete();
        }
    }

    /**
     * Recurses depth first, naming each file by its path under the work folder with "/"
     * separators. Folders get no entries of their own, and a null listing adds nothing.
     */
    private static void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            if (file.isDirectory()) {
                addToZip(zip, file, prefix + file.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    ThemeFileUtils.copy(in, zip);
                }
                zip.closeEntry();
            }
        }
    }

    /**
     * Deletes children before their parents, so each folder is already empty when it is deleted.
     * The folder passed in is kept.
     */
    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }

    private static byte[] readAll(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            ThemeFileUtils.copy(in, out);
        }
        return out.toByteArray();
    }

    /**
     * Writes the low 16 bits first, then the high 16 bits, which is the order the binary
     * manifest's 32-bit fields use.
     */
    private static void writeInt(BinaryWriter writer, int value) throws IOException {
        writer.writeShort((short) value);
        writer.writeShort((short) (value >>> 16));
    }

    /**
     * Edits the application label in the unpacked binary AndroidManifest.xml.
     */
    public class AppInfo {
        private String name;

        public AppInfo setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Puts the name in place of the label string in the manifest's string pool. Attributes
         * refer to strings by index, so the rest of the file is kept as it is.
         */
        public ApkBuilder apply() throws IOException {
            File manifest = new File(workDir, "AndroidManifest.xml");
            byte[] xml = readAll(manifest);
            BinaryReader reader = new BinaryReader(new ByteArrayInputStream(xml));
            // Reads the file header and skips its size field, then reads the string pool header.
            // That header gives the pool size, the string and style counts, the flags, and where
            // the string and style data start, counted from the pool's own start at byte 8.
            reader.checkChunkType(XML_CHUNK, -1);
            reader.skipInt();
            reader.checkChunkType(STRING_POOL_CHUNK, -1);
            int poolSize = reader.readInt();
            int stringCount = reader.readInt();
            int styleCount = reader.readInt();
            int flags = reader.readInt();
            int stringsStart = reader.readInt();
            int stylesStart = reader.readInt();
            int[] offsets = reader.readIntArray(stringCount);
            int[] styleOffsets = reader.readIntArray(styleCount);
            String[] strings = new String[stringCount];
            for (int i = 0; i < stringCount; i++) {
                // Each string starts at byte 8 + stringsStart + its offset. Its first 16-bit value
                // is handed to readString as the length.
                BinaryReader string = new BinaryReader(new ByteArrayInputStream(xml,
                        8 + stringsStart + offsets[i], xml.length));
                strings[i] = string.readString(string.readShort(), false);
            }
            // The search for the label starts at the first chunk after the pool, at 8 + poolSize.
            // Only that one entry is replaced, so every other string index in the file stays
            // valid.
            strings[findLabel(xml, 8 + poolSize, strings)] = name;

            ByteArrayOutputStream data = new ByteArrayOutputStream();
            BinaryWriter dataWriter = new BinaryWriter(data);
            for (int i = 0; i < stringCount; i++) {
                // Each string is written as a 16-bit length, then one 16-bit unit per char, then a
                // 16-bit zero. For "abc" that is 2 + 6 + 2 = 10 bytes, so the next string's offset
                // is 10.
                offsets[i] = data.size();
                dataWriter.writeShort((short) strings[i].length());
                for (char c : strings[i].toCharArray())
                    dataWriter.writeShort((short) c);
                dataWriter.writeShort((short) 0);
            }
            // Pads the string data to a multiple of 4 bytes. For example, 10 bytes gives (4 - 2) %
            // 4 = 2 more, reaching 12, while 12 bytes gives (4 - 0) % 4 = 0.
            dataWriter.writePadding((4 - data.size() % 4) % 4);
            // 28 is the pool header: an 8-byte chunk header plus five 4-byte fields. The two
            // offset tables follow it, so with 3 strings and no styles the string data starts at
            // 28 + 12 = 40.
            int newStringsStart = 28 + 4 * stringCount + 4 * styleCount;
            // The style data runs from the old stylesStart to the end of the pool and is copied
            // unchanged. With no styles there is nothing to copy.
            int styles = styleCount == 0 ? 0 : poolSize - stylesStart;
            int newPoolSize = newStringsStart + data.size() + styles;

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            BinaryWriter writer = new BinaryWriter(out);
            writeInt(writer, XML_CHUNK);
            // The file's size changes only by how much the pool grows: the old size, minus the old
            // pool, plus the new pool.
            writeInt(writer, xml.length - poolSize + newPoolSize);
            writeInt(writer, STRING_POOL_CHUNK);
            writeInt(writer, newPoolSize);
            writeInt(writer, stringCount);
            writeInt(writer, styleCount);
            writeInt(writer, flags);
            writeInt(writer, newStringsStart);
            // The style data now begins right after the padded string data. Zero marks that there
            // are no styles.
            writeInt(writer, styleCount == 0 ? 0 : newStringsStart + data.size());
            for (int offset : offsets)
                writeInt(writer, offset);
            for (int offset : styleOffsets)
                writeInt(writer, offset);
            writer.writeBytes(data.toByteArray(), 0, data.size());
            // Copies the old style bytes and then every chunk after the old pool, unchanged. Both
            // start 8 bytes further in, because the pool begins after the 8-byte file header.
            writer.writeBytes(xml, 8 + stylesStart, styles);
            writer.writeBytes(xml, 8 + poolSize, xml.length - 8 - poolSize);
            writer.close();
            try (OutputStream file = new FileOutputStream(manifest)) {
                file.write(out.toByteArray());
            }
            return ApkBuilder.this;
        }

        /**
         * Walks the chunks after the string pool to the application element's android:label and
         * returns the index of its raw string.
         */
        private int findLabel(byte[] xml, int position, String[] strings) throws IOException {
            while (position < xml.length) {
                BinaryReader chunk = new BinaryReader(new ByteArrayInputStream(xml, position, xml.length));
                // Each chunk begins with a 16-bit type, a 16-bit header size (skipped here) and a
                // 32-bit total size. Adding that total size moves position to the next chunk.
                int type = chunk.readShort();
                chunk.skipBytes(2);
                int size = chunk.readInt();
                if (type == START_ELEMENT) {
                    // Skips the line number and comment fields of the 16-byte node header, then
                    // the namespace, which leaves the reader on the element's name index.
                    chunk.skipBytes(12);
                    int elementName = chunk.readInt();
                    int attributeStart = chunk.readShort();
                    int attributeSize = chunk.readShort();
                    int attributeCount = chunk.readShort();
                    if ("application".equals(strings[elementName])) {
                        for (int i = 0; i < attributeCount; i++) {
                            // Attribute offsets are counted from the end of the 16-byte node
                            // header. Attribute i therefore starts at position + 16 +
                            // attributeStart + i * attributeSize.
                            BinaryReader attribute = new BinaryReader(new ByteArrayInputStream(xml,
                                    position + 16 + attributeStart + i * attributeSize, attributeSize));
                            attribute.skipInt();
                            int attributeName = attribute.readInt();
                            // Only the attribute's name is compared, not its namespace. A label
                            // whose raw value is negative has no string of its own, so it is
                            // passed over and the search goes on.
                            int rawValue = attribute.readInt();
                            if ("label".equals(strings[attributeName]) && rawValue >= 0)
                                return rawValue;
                        }
                    }
                }
                position += size;
            }
            // Thrown when no application element has a label with a raw string, before anything is
            // written, so the manifest is left as it was.
            throw new IOException("The manifest has no application label");
        }
    }

    /**
     * Puts a file's bytes at an entry of the unpacked apk.
     */
    public class EntryEditor {
        private final String entry;
        private final String path;

        EntryEditor(String entry, String path) {
            this.entry = entry;
            this.path = path;
        }

        public ApkBuilder apply() throws IOException {
            // entry is a path inside the apk, resolved under the work folder. If a file is already
            // there, it is overwritten.
            File target = new File(workDir, entry);
            target.getParentFile().mkdirs();
            ThemeFileUtils.copyFile(new File(path), target);
            return ApkBuilder.this;
        }
    }
}
