/*
 * Serializes a message into chunks. It gets the body either directly from array or by buffering
 * writeBody, sets the header's packet length to the body length and writes the header through
 * RtmpHeader.writeTo, which updates the chunk stream's previous header. It then alternates body
 * slices with continuation headers. Subclasses supply the body and parse it back through readBody
 * once a reader has reassembled the chunks.
 */
package com.github.lormenix.simplertmp.c;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** An RTMP message (packet): a chunk header and a body. */
public abstract class RtmpPacket {

    protected RtmpHeader header;

    public RtmpPacket(RtmpHeader header) {
        this.header = header;
    }

    public RtmpHeader getHeader() {
        return header;
    }

    /** Reads the body (already reassembled from its chunks). */
    public abstract void readBody(InputStream in) throws IOException;

    /** Writes the body. */
    protected abstract void writeBody(OutputStream out) throws IOException;

    /** The body as an array, or null when it is written by {@link #writeBody(OutputStream)}. */
    protected abstract byte[] array();

    /** Length of the array given by {@link #array()}. */
    protected abstract int size();

    /**
     * Writes the whole message: the header (with the body length as packet length), then the
     * body split into chunks of chunkSize bytes, each further chunk behind a type 3 header.
     */
    public void writeTo(OutputStream out, int chunkSize, com.github.lormenix.simplertmp.b.ChunkStreamInfo chunkStreamInfo)
            throws IOException {
        byte[] body = array();
        int length;
        if (body != null) {
            length = size();
        } else {
            ByteArrayOutputStream bodyOut = new ByteArrayOutputStream();
            writeBody(bodyOut);
            body = bodyOut.toByteArray();
            length = body.length;
        }
        header.setPacketLength(length);
        header.writeTo(out, chunkStreamInfo);
        int pos = 0;
        while (true) {
            // With chunkSize 128 and 300 bytes the slices are 128, 128 and 44, with two
            // continuation headers between them. An exact multiple such as 256 ends without a
            // trailing empty chunk, and an empty body writes only the header.
            int n = Math.min(chunkSize, length - pos);
            out.write(body, pos, n);
            pos += n;
            if (pos >= length) {
                break;
            }
            header.writeContinuation(out);
        }
    }
}
