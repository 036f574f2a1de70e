package com.github.lormenix.simplertmp.a;

import java.io.IOException;
import java.io.InputStream;

/** AMF0 decoder: reads one value, choosing its class by the leading type marker. */
public final class d {

    private d() {
    }

    public static c_2 a(InputStream in) throws IOException {
        int marker = com.github.lormenix.simplertmp.c_2.readByte(in);
        c_2 value;
        switch (marker) {
            case g.MARKER:
                value = new g();
                break;
            case b.MARKER:
                value = new b();
                break;
            case i.MARKER:
                value = new i();
                break;
            case i.LONG_MARKER:
                value = i.longString();
                break;
            case h.MARKER:
                value = new h();
                break;
            case f.MARKER:
                value = new f();
                break;
            case j.MARKER:
                value = new j();
                break;
            case e.MARKER:
                value = new e();
                break;
            case k.MARKER:
                value = new k();
                break;
            default:
                throw new IOException("Unsupported AMF0 type marker: 0x" + Integer.toHexString(marker));
        }
        value.a(in);
        return value;
    }
}
