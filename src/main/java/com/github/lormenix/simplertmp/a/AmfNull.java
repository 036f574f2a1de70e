/*
 * Represents AMF0 null as a single marker byte with no body; reading it consumes nothing beyond
 * the marker.
 */
package com.github.lormenix.simplertmp.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** AMF0 null (marker 0x05, no body). */
public class AmfNull implements AmfData {

    public static final int MARKER = 0x05;

    /**
     * Static, so a null can be written without an instance; writeTo delegates here so both paths
     * write the same byte.
     */
    public static void writeNullTo(OutputStream out) throws IOException {
        out.write(MARKER);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        writeNullTo(out);
    }

    @Override
    public void readFrom(InputStream in) {
    }

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public String toString() {
        return "AMF null";
    }
}
