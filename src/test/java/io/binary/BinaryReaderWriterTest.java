/*
 * Tests a little-endian binary reader and writer over in-memory byte streams. It covers signed
 * ints and shorts, fixed-width strings of two-byte characters that end at a zero, and a chunk-type
 * check that accepts one leading value. A round trip checks that the reader decodes what the
 * writer produced.
 */
package io.binary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class BinaryReaderWriterTest {

    /**
     * Takes ints so tests can write 0xFF instead of (byte) 0xFF; each int is cut to its low eight
     * bits.
     */
    private static BinaryReader reader(int... bytes) throws IOException {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++)
            data[i] = (byte) bytes[i];
        return new BinaryReader(new ByteArrayInputStream(data));
    }

    @Test
    public void readsLittleEndianSignedValues() throws IOException {
        // Low byte comes first: 01 00 00 00 is 1, four 0xFF bytes are -1, and 34 12 is 0x1234.
        BinaryReader in = reader(0x01, 0, 0, 0, 0xFF, 0xFF, 0xFF, 0xFF, 0x34, 0x12, 0xFF, 0xFF);
        assertEquals(1, in.readInt());
        assertEquals(-1, in.readInt());
        assertEquals(0x1234, in.readShort());
        assertEquals(-1, in.readShort());
    }

    @Test
    public void readsFixedWidthStringsUpToAZero() throws IOException {
        // With true, all four two-byte characters (eight bytes) are consumed, so the 'x' after the
        // zero is skipped and the next short is 7.
        BinaryReader in = reader('a', 0, 'b', 0, 0, 0, 'x', 0, 7, 0);
        assertEquals("ab", in.readString(4, true));
        assertEquals(7, in.readShort());

        in = reader('a', 0, 0, 0, 'x', 0, 7, 0);
        // With false, reading stops just after the zero character, four bytes in, so the next
        // short is the 'x'.
        assertEquals("a", in.readString(3, false));
        assertEquals('x', in.readShort());
    }

    @Test
    public void checkChunkTypeAcceptsTheTypeOrTheOneBeforeIt() throws IOException {
        assertEquals(3, reader(3, 0, 0, 0).checkChunkType(3, 1));
        // A leading 1, the value just before type 3, is accepted and returned, and the 3 after it
        // is consumed too, so the next int is 9.
        BinaryReader in = reader(1, 0, 0, 0, 3, 0, 0, 0, 9, 0, 0, 0);
        assertEquals(1, in.checkChunkType(3, 1));
        assertEquals(9, in.readInt());
        assertThrows(IOException.class, () -> reader(2, 0, 0, 0).checkChunkType(3, 1));
        assertThrows(IOException.class, () -> reader(1, 0, 0, 0, 2, 0, 0, 0).checkChunkType(3, 1));
    }

    @Test
    public void whatTheWriterWritesTheReaderReadsBack() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BinaryWriter out = new BinaryWriter(bytes);
        out.writeShort((short) 0x1234);
        out.writeString("font");
        out.writeShort((short) -2);
        out.close();
        byte[] data = bytes.toByteArray();
        // writeString fills a fixed 256 bytes, which the reader below takes as 128 two-byte
        // characters.
        assertEquals(2 + 256 + 2, data.length);
        assertEquals(0x34, data[0]);
        assertEquals(0x12, data[1]);

        BinaryReader in = new BinaryReader(new ByteArrayInputStream(data));
        assertEquals(0x1234, in.readShort());
        assertEquals("font", in.readString(128, true));
        assertEquals(-2, in.readShort());
    }
}
