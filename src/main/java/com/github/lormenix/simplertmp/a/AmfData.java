package com.github.lormenix.simplertmp.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** An AMF0 value (AMF0 specification, section 2). */
public interface AmfData {

    /** Writes the value, type marker included. */
    void writeTo(OutputStream out) throws IOException;

    /** Reads the value's body; the type marker has already been read by {@link AmfDecoder}. */
    void readFrom(InputStream in) throws IOException;

    /** Encoded size in bytes, type marker included. */
    int getSize();
}
