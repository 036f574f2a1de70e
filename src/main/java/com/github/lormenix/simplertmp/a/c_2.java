package com.github.lormenix.simplertmp.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** An AMF0 value (AMF0 specification, section 2). */
public interface c_2 {

    /** Writes the value, type marker included. */
    void a(OutputStream out) throws IOException;

    /** Reads the value's body; the type marker has already been read by {@link d}. */
    void a(InputStream in) throws IOException;

    /** Encoded size in bytes, type marker included. */
    int a();
}
