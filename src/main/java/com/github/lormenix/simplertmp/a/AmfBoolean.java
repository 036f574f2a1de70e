/*
 * Wraps one boolean as an AMF0 value that always encodes to two bytes.
 */
package com.github.lormenix.simplertmp.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** AMF0 boolean (marker 0x01 + one byte, 0 = false). */
public class AmfBoolean implements AmfData {

    public static final int MARKER = 0x01;

    private boolean value;

    public AmfBoolean() {
    }

    public AmfBoolean(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(MARKER);
        out.write(value ? 0x01 : 0x00);
    }

    @Override
    public void readFrom(InputStream in) throws IOException {
        // Any non-zero byte decodes as true, so a value read as 0x02 is written back as 0x01.
        value = com.github.lormenix.simplertmp.Util.readByte(in) != 0;
    }

    @Override
    public int getSize() {
        // The marker byte plus the value byte.
        return 2;
    }

    @Override
    public String toString() {
        return "AMF boolean: " + value;
    }
}
