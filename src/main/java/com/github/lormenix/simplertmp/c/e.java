package com.github.lormenix.simplertmp.c;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** RTMP content message (audio or video payload): the body is the raw data. */
public abstract class e extends i {

    protected byte[] a;

    public e(h header) {
        super(header);
    }

    public byte[] getData() {
        return a;
    }

    public void setData(byte[] data) {
        a = data;
        c.setPacketLength(data == null ? 0 : data.length);
    }

    @Override
    public void a(InputStream in) throws IOException {
        a = new byte[c.b()];
        com.github.lormenix.simplertmp.Util.readFully(in, a);
    }

    @Override
    protected void a(OutputStream out) throws IOException {
        if (a != null) {
            out.write(a);
        }
    }

    @Override
    protected byte[] b() {
        return a;
    }

    @Override
    protected int c() {
        return a == null ? 0 : a.length;
    }
}
