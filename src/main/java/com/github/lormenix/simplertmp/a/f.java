package com.github.lormenix.simplertmp.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** AMF0 null (marker 0x05, no body). */
public class f implements c_2 {

    public static final int MARKER = 0x05;

    public static void b(OutputStream out) throws IOException {
        out.write(MARKER);
    }

    @Override
    public void a(OutputStream out) throws IOException {
        b(out);
    }

    @Override
    public void a(InputStream in) {
    }

    @Override
    public int a() {
        return 1;
    }

    @Override
    public String toString() {
        return "AMF null";
    }
}
