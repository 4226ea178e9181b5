package io.binary;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Strings and shorts are written low byte first, which is the opposite of DataOutputStream's own
 * order.
 */
public class BinaryWriter {
    private DataOutputStream output;

    /**
     * Creates a new BinaryWriter for the specified stream.
     *
     * @param output
     *          The stream used for writing.
     */
    public BinaryWriter(OutputStream output) {
        this.output = new DataOutputStream(output);
    }

    /**
     * Flushes and closes this stream and the underlying target stream and releases
     * any system resources associated with them.
     *
     */
    public void close() throws IOException {
        this.output.flush();
        // This also closes the stream passed to the constructor.
        this.output.close();
    }

    /**
     * Writes the specified byte to the output stream. The general contract for
     * write is that one byte is written to the output stream. The byte to be
     * written is the eight low-order bits of the argument {@code b}. The 24
     * high-order bits of {@code b} are ignored.
     *
     * @param value
     *          the byte.
     */
    public void writeByte(byte value) throws IOException {
        // Only the low 8 bits are written.
        this.output.writeByte(value);
    }

    public void writePadding(int byteCount) throws IOException {
        for (int counter = 0; counter < byteCount; counter++)
            this.output.writeByte(0);
    }

    /**
     * Writes {@code count} bytes from the byte array {@code buffer} starting at
     * position {@code offset} to this stream.
     *
     * @param buffer
     *          the buffer to be written.
     * @param offset
     *          the start position in {@code buffer} from where to get bytes.
     * @param count
     *          the number of bytes from {@code buffer} to write to this stream.
     */
    public void writeBytes(byte[] buffer, int offset, int count) throws IOException {
        this.output.write(buffer, offset, count);
    }

    public void writeString(String value) throws IOException {
        char[] chars = value.toCharArray();
        int counter = chars.length;
        for (int i = 0; i < counter; i++) {
            writeShort((short) chars[i]);
        }

        // Pads each string to a fixed 256-byte field of 128 UTF-16 units. "abc" gives 6 bytes plus
        // 250 zeros. Past 128 units the count is negative, nothing is added, and the field runs
        // longer.
        writePadding(256 - counter * 2);
    }

    /**
     * Writes the specified short to the stream, starting with the low order byte.
     *
     * @param value
     *          The value.
     * @throws IOException
     */
    public void writeShort(short value) throws IOException {
        // 0x1234 is written as 34 12.
        this.output.writeByte(value & 0xFF);
        this.output.writeByte((value >>> 8) & 0xFF);
    }
}
