package com.github.lormenix.simplertmp.c;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import com.github.lormenix.simplertmp.a.c_2;

/**
 * Represents a composite RTMP message
 * (for extending from when implementing a composite message type)
 */
public abstract class m extends i {

    protected List<c_2> a;

    public m(h header) {
        super(header);
    }

    /**
     * Adds a chunk to the message; a null chunk is stored as a null value
     */
    public void a(c_2 chunk) {
        if (a == null) {
            a = new ArrayList<c_2>();
        }
        // A null chunk is replaced by a new f instance, so the list never holds null.
        c_2 chunkToAdd = chunk;
        if (chunk == null) {
            chunkToAdd = new com.github.lormenix.simplertmp.a.f();
        }
        a.add(chunkToAdd);
    }

    /**
     * Read / deserialise chunks from the InputStream until the length given by the header is reached
     */
    protected void a(InputStream in, int startAmount) throws IOException {
        c_2 chunk;
        // The do-while always reads at least one chunk, even when startAmount already reaches
        // c.b(); reading stops once the summed chunk sizes reach it.
        do {
           chunk = com.github.lormenix.simplertmp.a.d.a(in);
           a(chunk);
           startAmount += chunk.a();
       } while (startAmount < c.b());
    }

    public void a(String property) {
        a(new com.github.lormenix.simplertmp.a.i(property));
    }

    /**
     * Write this message chunks to the OutputStream
     */
    protected void b(OutputStream out) throws IOException {
        // With no chunks added, f.b writes instead.
        if (a != null) {
            for (c_2 chunk : a) {
                chunk.a(out);
            }
        } else {
            com.github.lormenix.simplertmp.a.f.b(out);
        }
    }

    public List<c_2> f() {
        return a;
    }

}
