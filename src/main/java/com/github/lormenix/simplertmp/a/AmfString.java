/*
 * Holds text and encodes it as UTF-8, choosing between the short and long string forms by the
 * encoded byte length, not the character count. The longString flag drives the marker and length
 * width in writeTo, readFrom and getSize alike. setValue recomputes the flag, while a decoded
 * string keeps whichever form AmfDecoder chose. The static key helpers use the same UTF-8
 * conversion for property names, which carry no marker.
 */
package com.github.lormenix.simplertmp.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * AMF0 string: marker 0x02 + u16 length + UTF-8 bytes; strings longer than 65535 bytes
 * are written as long strings (marker 0x0C + u32 length). Also holds the helpers for the
 * marker-less UTF-8 keys of object properties.
 */
public class AmfString implements AmfData {

    public static final int MARKER = 0x02;
    public static final int LONG_MARKER = 0x0C;

    private String value;
    /**
     * True means a u32 length; it is set by setValue or the longString factory and left unchanged
     * by readFrom.
     */
    private boolean longString;

    public AmfString() {
    }

    public AmfString(String value) {
        setValue(value);
    }

    /** String whose body is read with a u32 length (long string marker). */
    static AmfString longString() {
        AmfString s = new AmfString();
        s.longString = true;
        return s;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        // Null is stored as an empty string, so getValue returns null only before any setValue or
        // readFrom.
        this.value = value == null ? "" : value;
        // Measured in bytes: 65535 ASCII characters still fit the short form, while 30000
        // three-byte characters (90000 bytes) need the long one.
        longString = bytes(this.value).length > 0xFFFF;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        byte[] data = bytes(value);
        if (longString) {
            out.write(LONG_MARKER);
            com.github.lormenix.simplertmp.Util.writeUnsignedInt32(out, data.length);
        } else {
            out.write(MARKER);
            com.github.lormenix.simplertmp.Util.writeUnsignedInt16(out, data.length);
        }
        out.write(data);
    }

    @Override
    public void readFrom(InputStream in) throws IOException {
        int length = longString ? com.github.lormenix.simplertmp.Util.readUnsignedInt32(in)
                : com.github.lormenix.simplertmp.Util.readUnsignedInt16(in);
        byte[] data = new byte[length];
        com.github.lormenix.simplertmp.Util.readFully(in, data);
        value = new String(data, StandardCharsets.UTF_8);
    }

    @Override
    public int getSize() {
        // 3 is the marker plus the u16 length and 5 is the marker plus the u32 length; "abc" gives
        // 3 + 3 = 6.
        return (longString ? 5 : 3) + bytes(value).length;
    }

    /** Writes a marker-less UTF-8 string (u16 length + bytes), as used for property names. */
    public static void writeKey(OutputStream out, String key) throws IOException {
        byte[] data = bytes(key);
        com.github.lormenix.simplertmp.Util.writeUnsignedInt16(out, data.length);
        out.write(data);
    }

    /** Reads a marker-less UTF-8 string (u16 length + bytes). */
    public static String readKey(InputStream in) throws IOException {
        byte[] data = new byte[com.github.lormenix.simplertmp.Util.readUnsignedInt16(in)];
        com.github.lormenix.simplertmp.Util.readFully(in, data);
        return new String(data, StandardCharsets.UTF_8);
    }

    /** Size of a marker-less UTF-8 string. */
    public static int keySize(String key) {
        return 2 + bytes(key).length;
    }

    private static byte[] bytes(String s) {
        // Null is treated as zero bytes, so a null key is written as an empty name.
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "AMF string: " + value;
    }
}
