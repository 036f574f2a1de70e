package com.github.lormenix.simplertmp.c;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** An RTMP message (packet): a chunk header and a body. */
public abstract class i {

    protected h c;

    public i(h header) {
        c = header;
    }

    public h getHeader() {
        return c;
    }

    /** Reads the body (already reassembled from its chunks). */
    public abstract void a(InputStream in) throws IOException;

    /** Writes the body. */
    protected abstract void a(OutputStream out) throws IOException;

    /** The body as an array, or null when it is written by {@link #a(OutputStream)}. */
    protected abstract byte[] b();

    /** Length of the array given by {@link #b()}. */
    protected abstract int c();

    /**
     * Writes the whole message: the header (with the body length as packet length), then the
     * body split into chunks of chunkSize bytes, each further chunk behind a type 3 header.
     */
    public void a(OutputStream out, int chunkSize, com.github.lormenix.simplertmp.b.a_2 chunkStreamInfo)
            throws IOException {
        byte[] body = b();
        int length;
        if (body != null) {
            length = c();
        } else {
            ByteArrayOutputStream bodyOut = new ByteArrayOutputStream();
            a(bodyOut);
            body = bodyOut.toByteArray();
            length = body.length;
        }
        c.setPacketLength(length);
        c.writeTo(out, chunkStreamInfo);
        int pos = 0;
        while (true) {
            int n = Math.min(chunkSize, length - pos);
            out.write(body, pos, n);
            pos += n;
            if (pos >= length) {
                break;
            }
            c.writeContinuation(out);
        }
    }
}
