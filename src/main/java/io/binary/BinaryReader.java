package io.binary;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads little-endian values by default. The 8-byte scratch buffer is shared by every read, so one
 * reader must not be used by several threads at once.
 */
public class BinaryReader {
    protected byte[] buffer; // A scratch buffer.
    private InputStream input;
    private DataInputStream dataInput;
    private boolean littleEndian = true;

    /**
     * Initializes a new BinaryReader to read the specified stream. The stream
     * will be little-endian.
     *
     * @param input
     *          The stream used for reading from.
     * @throws IOException
     */
    public BinaryReader(InputStream input) throws IOException {
        this.input = input;
        this.dataInput = new DataInputStream(this.input);
        this.buffer = new byte[8];
        this.dataInput.available();
    }

    /**
     * Returns an estimated number of bytes that can be read or skipped without
     * blocking for more input.
     *
     * @return the number of available bytes.
     */
    public int available() throws IOException {
        // available, mark and reset go straight to the wrapped stream. DataInputStream adds no
        // buffering, so the position is the same. mark and reset work only if that stream supports
        // them.
        return this.input.available();
    }

    /**
     * Marks this stream so that it may be set back at a later time. The read
     * limit tells the stream how many bytes may be read before the mark position
     * loses its validity.
     *
     * @param readlimit
     *          the maximum number of bytes that can be read before the mark
     *          position is lost
     * @see #reset()
     */
    public void mark(int readlimit) {
        this.input.mark(readlimit);
    }

    /**
     * Reads up to {@code length} bytes from the input stream and stores them into
     * {@code buffer} starting at {@code offset}.
     *
     * @param buffer
     *          the destination buffer.
     * @param offset
     *          the index in the buffer where data will be copied.
     * @param length
     *          the number of bytes.
     * @return the number of bytes actually read or -1 if the end of the stream
     *         has been reached.
     */
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return this.dataInput.read(buffer, offset, length);
    }

    public byte readByte() throws IOException {
        return this.dataInput.readByte();
    }

    /**
     * Reads bytes from the source stream into the byte array {@code buffer}
     * starting at {@code 0}. The number of read bytes is the length of the
     * {@code buffer} parameter. This method blocks until {@code buffer.length}
     * number of bytes have been read or the end of the stream is detected.
     *
     * @param buffer
     *          the destination buffer.
     * @throws EOFException
     * @throws IOException
     */
    public void readFully(byte[] buffer) throws IOException {
        this.dataInput.readFully(buffer, 0, buffer.length);
    }

    public int readInt() throws IOException {
        if (this.littleEndian) {
            this.dataInput.readFully(this.buffer, 0, 4);
            // The lower bytes are masked to stop sign extension. The top byte needs no mask
            // because shifting by 24 drops the extended bits. Bytes 01 00 00 00 give 1, and FF FF
            // FF FF give -1.
            return this.buffer[3] << 24 | (this.buffer[2] & 0xFF) << 16
                    | (this.buffer[1] & 0xFF) << 8 | (this.buffer[0] & 0xFF);
        }

        return this.dataInput.readInt();
    }

    /**
     * Reads a number of little-endian Int32's from the stream and returns them.
     *
     * @param length
     *          Number of Int32's.
     * @return The Int32's that were read.
     * @throws IOException
     */
    public int[] readIntArray(int length) throws IOException {
        // A negative length throws NegativeArraySizeException. The array is allocated before any
        // data is read.
        int[] value = new int[length];
        for (int i = 0; i < length; i++) {
            value[i] = readInt();
        }
        return value;
    }

    /**
     * Reads a 16-bit character string that ends at a zero character or after
     * {@code length} characters.
     *
     * @param length
     *          Number of characters to read.
     * @param skip
     *          Whether to skip the remaining characters after the read.
     * @return The read string.
     */
    public String readString(int length, boolean skip) throws IOException {
        StringBuilder valueBuilder = new StringBuilder(16);
        // A field of length characters takes 2 * length bytes. With length 4 and a zero at the
        // second character, 4 bytes are read and 4 are skipped.
        while (length-- != 0) {
            short chr = readShort();
            if (chr == 0) {
                break;
            }
            // A negative short casts to a char with the same 16 bits, so units above 0x7FFF
            // survive.
            valueBuilder.append((char) chr);
        }

        // If no zero is found, length ends at -1, and skipBytes skips nothing for a negative
        // count.
        if (skip)
            skipBytes(length * 2);

        return valueBuilder.toString();
    }

    public short readShort() throws IOException {
        if (this.littleEndian) {
            this.dataInput.readFully(this.buffer, 0, 2);
            // Returns a signed value, so bytes FF FF give -1.
            return (short) ((this.buffer[1] & 0xFF) << 8 | (this.buffer[0] & 0xFF));
        }

        return this.dataInput.readShort();
    }

    /**
     * Resets this stream to the last marked location. This method throws
     * {@link IOException} if the number of bytes read since the mark has been set
     * is greater than the limit provided to {@code mark}, or if no mark has been
     * set.
     *
     * @see #mark(int)
     */
    public void reset() throws IOException {
        this.input.reset();
    }

    /**
     * Skip one byte in the stream.
     *
     * @throws IOException
     */
    public void skipByte() throws IOException {
        skipBytes(1);
    }

    /**
     * Skips {@code count} number of bytes in this stream. Subsequent {@code read}s
     * will not return these bytes unless {@code reset} is used. This method will
     * not throw an {@link EOFException} if the end of the stream is reached, or if
     * fewer bytes are skipped than were requested.
     *
     * @param count
     *          the number of bytes to skip.
     * @throws IOException
     */
    public void skipBytes(int count) throws IOException {
        this.dataInput.skipBytes(count);
    }

    /**
     * Reads a chunk type and checks it against {@code from}. If the value read
     * equals {@code to}, the following chunk type must match {@code from}.
     *
     * @param from
     *          The expected chunk type.
     * @param to
     *          The chunk type that may precede the expected one.
     * @return The first chunk type read.
     * @throws IOException
     */
    public int checkChunkType(int from, int to) throws IOException {
        // If the first int equals to, the next one must equal from. The returned value is the
        // first int read.
        int value = readInt();
        if (value == to) {
            checkChunkType(from, -1);
        } else if (value != from) {
            throw new IOException(String.format("CheckChunkTypeInt Expected: 0x%08x, got: 0x%08x", from, value));
        }
        return value;
    }

    /**
     * Skip a 4-byte integer.
     *
     * @throws IOException
     */
    public void skipInt() throws IOException {
        skipBytes(4);
    }
}
