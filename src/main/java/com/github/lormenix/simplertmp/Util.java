/*
 * Converts between Java ints, doubles and byte arrays and their RTMP/AMF0 wire form on raw
 * streams. Every reader pulls single bytes through readByte, so a stream that ends early always
 * surfaces as EOFException rather than a -1 folded into a value. The writers rely on
 * OutputStream.write(int) keeping only the low 8 bits, which is why they shift without masking.
 */
package com.github.lormenix.simplertmp;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Byte-level helpers for RTMP and AMF0: big endian integers (network byte order),
 * the little endian message stream id, doubles and fully-read byte arrays.
 */
public final class Util {

    private Util() {
    }

    /** Reads an unsigned 32-bit big endian integer. */
    public static int readUnsignedInt32(InputStream in) throws IOException {
        // Java evaluates the operands left to right, so the first byte read lands in the top 8
        // bits: bytes 00 00 01 2C give 300.
        return (readByte(in) << 24) | (readByte(in) << 16) | (readByte(in) << 8) | readByte(in);
    }

    /** Writes a 32-bit big endian integer. */
    public static void writeUnsignedInt32(OutputStream out, int value) throws IOException {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    public static int readUnsignedInt24(InputStream in) throws IOException {
        return (readByte(in) << 16) | (readByte(in) << 8) | readByte(in);
    }

    public static void writeUnsignedInt24(OutputStream out, int value) throws IOException {
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    public static int readUnsignedInt16(InputStream in) throws IOException {
        return (readByte(in) << 8) | readByte(in);
    }

    public static void writeUnsignedInt16(OutputStream out, int value) throws IOException {
        out.write(value >>> 8);
        out.write(value);
    }

    /** Reads a 32-bit little endian integer (the message stream id of a type 0 header). */
    public static int readUnsignedInt32LittleEndian(InputStream in) throws IOException {
        // Operands are read left to right, so the first byte read is the lowest: bytes 01 00 00 00
        // give 1.
        return readByte(in) | (readByte(in) << 8) | (readByte(in) << 16) | (readByte(in) << 24);
    }

    public static void writeUnsignedInt32LittleEndian(OutputStream out, int value) throws IOException {
        out.write(value);
        out.write(value >>> 8);
        out.write(value >>> 16);
        out.write(value >>> 24);
    }

    public static double readDouble(InputStream in) throws IOException {
        // The high word is cast to long before the shift, and the low word is masked so its sign
        // bit does not spread into the high 32 bits.
        long bits = ((long) readUnsignedInt32(in) << 32) | (readUnsignedInt32(in) & 0xFFFFFFFFL);
        return Double.longBitsToDouble(bits);
    }

    public static void writeDouble(OutputStream out, double value) throws IOException {
        long bits = Double.doubleToLongBits(value);
        writeUnsignedInt32(out, (int) (bits >>> 32));
        writeUnsignedInt32(out, (int) bits);
    }

    /** Reads one byte (0..255), failing at the end of the stream. */
    public static int readByte(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException("Unexpected end of RTMP stream");
        }
        return b;
    }

    public static void readFully(InputStream in, byte[] buffer) throws IOException {
        int read = 0;
        // InputStream.read may return fewer bytes than asked for, so this loops until the buffer
        // is full; an empty buffer reads nothing.
        while (read < buffer.length) {
            int n = in.read(buffer, read, buffer.length - read);
            if (n < 0) {
                throw new EOFException("Unexpected end of RTMP stream");
            }
            read += n;
        }
    }
}
