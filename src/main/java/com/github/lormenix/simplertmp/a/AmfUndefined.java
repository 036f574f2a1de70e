/*
 * Represents AMF0 undefined as a lone marker byte. readFrom consumes nothing because AmfDecoder
 * has already read the marker, and getSize is always 1.
 */
package com.github.lormenix.simplertmp.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** AMF0 undefined (marker 0x06, no body). */
public class AmfUndefined implements AmfData {

    public static final int MARKER = 0x06;

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(MARKER);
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
        return "AMF undefined";
    }
}
